package app.util;

import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class AppMath {

    public static float scaleAndOffset(float base, float subtrahend, float multiplier, float addend) {
        return (base - subtrahend) * multiplier + addend;
    }

    public static int scaleIntAndOffset(int value, int numerator, int denominator, int addend) {
        return value * numerator / denominator + addend;
    }

    public static String concatWithType(String texts, Type errorText) {
        return texts + errorText;
    }

    public static String appendTwo(StringBuilder sb, String amount, String s) {
        sb.append(amount);
        sb.append(s);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String name) {
        sb.append(parser.getPositionDescription());
        sb.append(name);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String val) {
        return new StringBuilder().append(val);
    }

    public static Map unmodifiableCopy(HashMap fields) {
        return Collections.unmodifiableMap(new HashMap(fields));
    }

    public static void showStringToast(CustomerDetailsActivity activity, int res, CustomerDetailsActivity activity1, int length) {
        Toast.makeText(activity1, activity.getString(res), length).show();
    }

    public static void showErrorToast(Exception e, StringBuilder sb, CustomerDetailsActivity activity, int length) {
        sb.append(e.getMessage());
        Toast.makeText(activity, sb.toString(), length).show();
    }

    public static String buildString(int capacity, String str, int n, String s, int n2) {
        return new StringBuilder(capacity).append(str).append(n).append(s).append(n2).toString();
    }

    public static String appendViewText(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.toString());
        return sb.toString();
    }

    public static String appendSimpleNames(Class clazz, StringBuilder sb, String str, String s) {
        sb.append(clazz.getSimpleName());
        sb.append(str);
        sb.append(clazz.getSimpleName());
        sb.append(s);
        return sb.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String line) {
        return prefix + fragment + line;
    }

    public static String concatTwo(String prefix, String item) {
        return prefix + item;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }
}
