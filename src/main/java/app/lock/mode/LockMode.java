/*
 * Declares the two lock modes, SAFE and CONTINUOUS, as enum constants.
 */
package app.lock.mode;

public enum LockMode {
    SAFE,
    CONTINUOUS
}
