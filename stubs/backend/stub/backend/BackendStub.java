package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend: the server through which a phone retailer manages the customers
 * who bought a phone on EMI, and which commands those customers' phones (lock, unlock, camera,
 * wallpaper, location, ...). The real server cannot be had here, so this one keeps the same state
 * in memory and lets the app's code run against it. It never talks to any phone: a command that
 * only a phone could carry out or answer (reboot, location, SIM info, alerts, advertisements) is
 * recorded, and the SMS with the sign-in OTP is printed to stdout instead of being sent.
 *
 * <p>It serves both APIs of the app on 127.0.0.1 only:
 * <ul>
 *   <li>{@code /country/<endpoint>}: RetrofitClient's form-encoded POSTs (sign-in, OTP, MPIN,
 *   profile, balance, customer lists, registration, loans and EMIs, device commands);</li>
 *   <li>{@code /api/<endpoint>}: ImageUploadClient's multipart uploads; the file is saved into
 *   {@link #uploadDir()} and its name recorded, and the follow-up form call that registers the name
 *   (update_customer_profile, update_*_signature, update_retailer_qrcode) must name an uploaded file.</li>
 *   <li>GET {@code /upload/}, {@code /uploads/}, {@code /image/}, {@code /images/}: the pictures the app
 *   shows, under the paths it asks for them by: an uploaded customer photo, signature or payment QR,
 *   and the placeholder PNGs in stubs/backend/pictures (banner, slider cards, default slides, QR
 *   pictures). The seed's {@code card_image_N} names become addresses on this server.</li>
 * </ul>
 * Every answer is computed from the state and the request, in the JSON shapes of the app's models:
 * {@code status}, {@code message}, {@code response} = "success" / "failed", {@code data}, and
 * {@code page_no} (the next page, or "" after the last; 10 customers a page) for customer lists.
 * An unknown account, customer, device or EMI, a wrong password or a wrong MPIN answers "failed"
 * with a message. The Authorization header is not checked: the app sends placeholder keys.
 *
 * <p>State is seeded from stubs/backend/seed.json (one retailer, financers, a banner, top-ups and a
 * dozen customers over the statuses 0 inactive, 1 installed, 2 deactivated, 3 unclaimed; a device's
 * lock state is its {@code policy_name}: punonlock, punonRegister, punonEnroll). Registering a
 * customer costs one wallet point. The EMI-due list holds the customers whose next unpaid EMI falls
 * within {@value #DUE_DAYS} days (or is overdue).
 *
 * <p>Use: {@code BackendStub.start(0)} in a test, then point the app at it with the system
 * properties {@code securekeygens.api.url} = http://127.0.0.1:PORT/country/ and
 * {@code securekeygens.image.url} = http://127.0.0.1:PORT/api/ and {@code securekeygens.picture.host} =
 * http://127.0.0.1:PORT ; or run {@link #main} (see
 * stubs/backend/README.md).
 */
public final class BackendStub {
    static final int PAGE_SIZE = 10;
    static final int DUE_DAYS = 7;
    /** Endpoints whose requests carry no MPIN (so none is checked). */
    static final Set<String> NO_MPIN = Set.of("get_otp_by_sms", "loginRetailer", "retailerDeviceValidate",
            "setRetailerDeviceMpin", "send_fcm_retailer_to_customer", "norledor_list");
    /** Endpoints that carry no account_id. */
    static final Set<String> NO_ACCOUNT = Set.of("loginRetailer", "norledor_list");
    /** Upload endpoint -> the multipart part name that holds the file. */
    static final Map<String, String> UPLOAD_PARTS = Map.of("update_customer_details", "customer_profile",
            "update_customer_signature", "signature_pic", "update_retailer_signature", "signature_pic",
            "update_retailer_qr", "retailer_qr", "update_retailer_ad", "retailer_ad");
    /** Folder of a picture's address -> the upload endpoint whose files it serves. */
    static final Map<String, String> UPLOADED_PICTURES = Map.of("/uploads/app/customer_profile/", "update_customer_details",
            "/uploads/app/customer_signature/", "update_customer_signature",
            "/uploads/app/retailer_signature/", "update_retailer_signature", "/uploads/retailer_qr/", "update_retailer_qr");
    static final Set<String> UNLOCKED_POLICIES = Set.of("punonRegister", "punonLocation", "punonAppLock",
            "punonCallLock", "punonWallpaper", "punonCamera");
    static final Type MAP = new TypeToken<Map<String, Object>>() { }.getType();

    /** A request the backend refuses: answered as "failed" with this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
    private final HttpServer server;
    private final Path uploadDir;

    private Map<String, Object> retailer;
    private List<Map<String, Object>> customers, norledors, banners, transactions;
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final Map<String, Set<String>> uploads = new HashMap<>();
    private String lastOtp;
    private int nextEmiId;
    private int pageSize = PAGE_SIZE;

    private BackendStub(int port) throws IOException {
        uploadDir = Files.createTempDirectory("backend-stub-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reset();
        registerEndpoints();
        server.createContext("/country/", ex -> handle(ex, false));
        server.createContext("/api/", ex -> handle(ex, true));
        for (String prefix : new String[]{"/upload/", "/uploads/", "/image/", "/images/"})
            server.createContext(prefix, this::picture);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 and the given port (0 = a free port). */
    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running (Ctrl-C to stop)");
        System.out.println("  securekeygens.api.url   = " + stub.baseUrl("country"));
        System.out.println("  securekeygens.image.url = " + stub.baseUrl("api"));
        System.out.println("  securekeygens.picture.host = " + stub.host());
        System.out.println("  uploads saved in " + stub.uploadDir());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/{prefix}/ */
    public String baseUrl(String prefix) {
        return host() + "/" + prefix + "/";
    }

    /** http://127.0.0.1:PORT, the scheme and host of the pictures' addresses */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public Path uploadDir() {
        return uploadDir;
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the seed state and forgets records, uploads and the last OTP. */
    public synchronized void reset() throws IOException {
        Map<String, Object> seed;
        try (Reader reader = Files.newBufferedReader(seedFile(), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, MAP);
        }
        retailer = map(seed.get("retailer"));
        norledors = list(seed.get("norledors"));
        banners = list(seed.get("banners"));
        for (Map<String, Object> b : banners)
            for (int i = 0; b.containsKey("card_image_" + i); i++)
                b.put("card_image_" + i, host() + "/upload/banner_image/" + b.get("card_image_" + i));
        transactions = list(seed.get("transactions"));
        for (Map<String, Object> t : transactions)
            t.put("transaction_date", date(s(t, "transaction_date")).toString());
        customers = list(seed.get("customers"));
        nextEmiId = 9001;
        for (Map<String, Object> c : customers) {
            c.put("created_date", date(s(c, "created_date")).toString());
            c.putIfAbsent("customer_profile", "");
            c.putIfAbsent("signature_pic", "");
            c.putIfAbsent("device", new ArrayList<>());
            for (Map<String, Object> d : list(c.get("device"))) {
                d.putIfAbsent("imei_slot1", s(c, "imei_slot"));
                d.putIfAbsent("imei_slot2", s(c, "imei_slot2"));
                d.putIfAbsent("sim_number1", s(c, "mobile"));
                d.putIfAbsent("sim_provider1", "Jio");
                d.putIfAbsent("sim_number2", "");
                d.putIfAbsent("sim_provider2", "");
                for (String k : new String[]{"debug_status", "call_status", "camera_status", "app_lock", "wallpaper_status"})
                    d.putIfAbsent(k, "0");
                d.putIfAbsent("pin", "0000");
                d.putIfAbsent("location_lat", "");
                d.putIfAbsent("location_lng", "");
                d.putIfAbsent("location_date", "");
                d.putIfAbsent("create_datetime", s(c, "created_date") + " 10:00:00");
            }
            if (c.containsKey("product_price")) {
                makeLoan(c, s(c, "product_price"), s(c, "down_payment"), s(c, "month"), s(c, "interest_rate"),
                        date(s(c, "emi_date")).toString());
                List<Map<String, Object>> emis = list(c.get("emis"));
                int paid = ((Number) c.remove("emis_paid")).intValue();
                for (int i = 0; i < paid && i < emis.size(); i++)
                    pay(emis.get(i), "CASH", s(emis.get(i), "emi_date"));
            }
        }
        records.clear();
        uploads.clear();
        lastOtp = null;
        pageSize = PAGE_SIZE;
    }

    /** Sets the customers per list page until the next reset (so that a test's short list pages). */
    public synchronized void pageSize(int size) {
        pageSize = size;
    }

    /** Drops the banners until the next reset (so that a test sees the app with no advertisement). */
    public synchronized void clearBanners() {
        banners.clear();
    }

    // ---- read accessors for tests (copies) ----

    public synchronized Map<String, Object> retailer() {
        return copy(retailer);
    }

    /** The customer with this id (with its "device" list and "emis"), or null. */
    public synchronized Map<String, Object> customer(String id) {
        return copy(customers.stream().filter(c -> id.equals(s(c, "id"))).findFirst().orElse(null));
    }

    /** The device with this id, or null. */
    public synchronized Map<String, Object> device(String id) {
        for (Map<String, Object> c : customers)
            for (Map<String, Object> d : list(c.get("device")))
                if (id.equals(s(d, "id")))
                    return copy(d);
        return null;
    }

    public synchronized String lastOtp() {
        return lastOtp;
    }

    /** Everything recorded, oldest first: SMS, device validations, phone commands, alerts, ads, uploads. */
    public synchronized List<Map<String, Object>> records() {
        return records.stream().map(this::copy).collect(Collectors.toList());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex, boolean multipart) throws IOException {
        int code = 200;
        Object answer;
        try {
            String path = ex.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                try {
                    if (multipart) {
                        answer = upload(endpoint, ex.getRequestHeaders().getFirst("Content-Type"), body);
                    } else {
                        Function<Map<String, String>, Object> handler = endpoints.get(endpoint);
                        if (handler == null) {
                            code = 404;
                            answer = failed("Unknown endpoint " + endpoint);
                        } else {
                            Map<String, String> p = form(new String(body, StandardCharsets.UTF_8));
                            if (!NO_ACCOUNT.contains(endpoint) && !s(retailer, "id").equals(p.get("account_id")))
                                throw new Fail("Unknown account");
                            if (!NO_MPIN.contains(endpoint) && !s(retailer, "mpin").equals(p.get("mpin")))
                                throw new Fail("Wrong MPIN");
                            answer = handler.apply(p);
                        }
                    }
                } catch (Fail f) {
                    Map<String, Object> refusal = failed(f.getMessage());
                    if (endpoint.startsWith("getCustomer"))
                        refusal.put("page_no", ""); // the list screens read page_no first
                    answer = refusal;
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = failed("Server error: " + e);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET of a picture: a file uploaded to the endpoint that the folder names, or a placeholder in stubs/backend/pictures. */
    private void picture(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String folder = path.substring(0, path.lastIndexOf('/') + 1), name = path.substring(folder.length());
        String endpoint = UPLOADED_PICTURES.get(folder);
        Path pictures = seedFile().resolveSibling("pictures"), file = pictures.resolve(path.substring(1)).normalize();
        if (endpoint != null) {
            synchronized (this) {
                file = uploads.getOrDefault(endpoint, Set.of()).contains(name) ? uploadDir.resolve(endpoint).resolve(name) : null;
            }
        }
        boolean found = file != null && Files.isRegularFile(file) && (endpoint != null || file.startsWith(pictures));
        byte[] out = found ? Files.readAllBytes(file) : new byte[0];
        ex.sendResponseHeaders(found ? 200 : 404, found ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return p;
    }

    /** Parses multipart/form-data: text parts into params, file parts into name -> {filename, bytes}. */
    static void multipart(String contentType, byte[] body, Map<String, String> params, Map<String, Object[]> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find())
            throw new Fail("Not a multipart request");
        String delimiter = "--" + m.group(1);
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int pos = all.indexOf(delimiter);
        while (pos >= 0 && !all.startsWith("--", pos + delimiter.length())) {
            int start = all.indexOf("\r\n", pos) + 2;
            int end = all.indexOf("\r\n" + delimiter, start);
            if (start < 2 || end < 0)
                break;
            String part = all.substring(start, end);
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? part : part.substring(0, split);
            byte[] content = split < 0 ? new byte[0] : part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(head, "name"), filename = attribute(head, "filename");
            if (name != null && filename != null)
                files.put(name, new Object[]{filename, content});
            else if (name != null)
                params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = end + 2;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private Object upload(String endpoint, String contentType, byte[] body) {
        String partName = UPLOAD_PARTS.get(endpoint);
        if (partName == null)
            throw new Fail("Unknown endpoint " + endpoint);
        Map<String, String> params = new HashMap<>();
        Map<String, Object[]> files = new HashMap<>();
        multipart(contentType, body, params, files);
        if (endpoint.equals("update_retailer_ad") && !s(retailer, "id").equals(params.get("account_id")))
            throw new Fail("Unknown account");
        Object[] file = files.get(partName);
        String name = file == null ? "" : new File((String) file[0]).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.startsWith(".") || ((byte[]) file[1]).length == 0)
            throw new Fail("No file uploaded in part " + partName);
        try {
            Path target = uploadDir.resolve(endpoint).resolve(name);
            Files.createDirectories(target.getParent());
            Files.write(target, (byte[]) file[1]);
        } catch (IOException e) {
            throw new Fail("Could not save " + name + ": " + e.getMessage());
        }
        uploads.computeIfAbsent(endpoint, k -> new LinkedHashSet<>()).add(name);
        record("upload", null, "endpoint", endpoint, "name", name, "size", String.valueOf(((byte[]) file[1]).length));
        return ok("File uploaded successfully", null);
    }

    // ---- endpoints of RetrofitClient.PostService (path /country/) ----

    private void on(String name, Function<Map<String, String>, Object> handler) {
        endpoints.put(name, handler);
    }

    private void registerEndpoints() {
        on("loginRetailer", p -> {
            if (!s(retailer, "username").equals(p.get("username")))
                throw new Fail("Unknown user name");
            if (!s(retailer, "password").equals(p.get("password")))
                throw new Fail("Wrong password");
            return ok("Login successful", List.of(Map.of("account_id", s(retailer, "id"), "phone", s(retailer, "phone"))));
        });
        on("retailerDeviceValidate", p -> {
            Map<String, Object> device = new LinkedHashMap<>();
            for (String k : new String[]{"auth_token", "old_auth_token", "phone_os", "phone_model", "phone_brand", "phone_manufacturer"})
                device.put(k, p.getOrDefault(k, ""));
            device.put("validated_at", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            retailer.put("device", device);
            record("retailerDeviceValidate", null, "phone_model", p.getOrDefault("phone_model", ""));
            return ok("Device validated", null);
        });
        on("get_otp_by_sms", p -> {
            lastOtp = String.format("%06d", random.nextInt(1_000_000));
            String sms = "To " + s(retailer, "phone") + ": " + lastOtp + " is your OTP to sign in to your retailer account.";
            System.out.println("[backend stand-in] SMS " + sms);
            record("sms", null, "to", s(retailer, "phone"), "text", sms);
            return ok("OTP sent to your registered mobile number", List.of(Map.of("otp", lastOtp)));
        });
        on("setRetailerDeviceMpin", p -> {
            String mpin = p.getOrDefault("mpin", "");
            if (!mpin.matches("\\d{4,6}"))
                throw new Fail("MPIN must be 4 to 6 digits");
            retailer.put("mpin", mpin);
            return ok("MPIN set successfully", List.of(Map.of("fullname", s(retailer, "fullname"))));
        });
        on("getRetailerProfile", p -> {
            Map<String, Object> profile = new LinkedHashMap<>();
            for (String k : new String[]{"id", "fullname", "phone", "email", "address", "parent_name", "retailer_qr",
                    "country_name", "state_name", "city_name", "signature_pic", "company_name"})
                profile.put(k, s(retailer, k));
            return ok("Retailer profile", List.of(profile));
        });
        on("getRetailerTransaction", p -> {
            if (transactions.isEmpty())
                throw new Fail("No transactions found");
            List<Map<String, Object>> sorted = new ArrayList<>(transactions);
            sorted.sort(Comparator.comparing((Map<String, Object> t) -> s(t, "transaction_date")).reversed());
            return ok(sorted.size() + " transactions found", sorted);
        });
        on("getRetailerAccountBalanceV1", p -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("inactive", count(c -> status(c, "0")));
            counts.put("install", count(c -> status(c, "1")));
            counts.put("deactive", count(c -> status(c, "2")));
            counts.put("uninstall", count(c -> status(c, "3")));
            counts.put("punonlock", count(this::locked));
            counts.put("punonregister", count(this::unlocked));
            counts.put("wallet_point", s(retailer, "wallet_point"));
            return ok("Account balance", List.of(counts));
        });
        on("advertisement_show", p -> {
            if (banners.isEmpty())
                throw new Fail("No advertisement found");
            return ok("Advertisement", banners);
        });
        on("norledor_list", p -> {
            if (norledors.isEmpty())
                throw new Fail("No financer found");
            return ok("Financer list", norledors);
        });

        // customer lists
        on("getCustomerProfile", p -> page(List.of(customer(p)), "1", this::view));
        on("getCustomerListPage", p -> {
            String financer = p.getOrDefault("filter", "");
            return page(select(c -> financer.isEmpty() || financer.equals(s(c, "norledor_name"))), p.get("page_no"), this::view);
        });
        on("getCustomerListByCustomerStatusPage", p -> page(select(c -> status(c, p.get("status"))), p.get("page_no"), this::view));
        on("getCustomerListByDeviceStatusPage", p -> page(select(lockFilter(p.get("status"))), p.get("page_no"), this::view));
        on("getCustomerListSearchPage", p -> {
            String q = p.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
            if (q.isEmpty())
                throw new Fail("Enter a name, mobile, IMEI or registration number");
            return page(select(c -> {
                for (String k : new String[]{"fullname", "mobile", "imei_slot", "imei_slot2", "registration_no"})
                    if (s(c, k).toLowerCase(Locale.ROOT).contains(q))
                        return true;
                return false;
            }), p.get("page_no"), this::view);
        });
        on("getCustomerDateWiseListPage", p -> {
            LocalDate from = p.containsKey("from_date") ? clientDate(p.get("from_date")) : LocalDate.MIN;
            LocalDate to = p.containsKey("to_date") ? clientDate(p.get("to_date")) : LocalDate.MAX;
            Predicate<Map<String, Object>> lock = lockFilter(p.get("status"));
            return page(select(c -> lock.test(c) && !LocalDate.parse(s(c, "created_date")).isBefore(from)
                    && !LocalDate.parse(s(c, "created_date")).isAfter(to)), p.get("page_no"), this::view);
        });
        on("getCustomerEmiDueListPage", p -> {
            LocalDate limit = LocalDate.now().plusDays(DUE_DAYS);
            return page(select(c -> nextUnpaid(c) != null && !LocalDate.parse(s(nextUnpaid(c), "emi_date")).isAfter(limit)),
                    p.get("page_no"), c -> {
                        Map<String, Object> v = view(c);
                        v.put("emi_date", s(nextUnpaid(c), "emi_date"));
                        return v;
                    });
        });

        // registration
        on("customerRegistrationByKegenV3", p -> {
            customerFields(p, null);
            int wallet = Integer.parseInt(s(retailer, "wallet_point"));
            if (wallet < 1)
                throw new Fail("Insufficient wallet balance");
            int id = customers.stream().mapToInt(c -> Integer.parseInt(s(c, "id"))).max().orElse(100) + 1;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", String.valueOf(id));
            customerFields(p, c);
            c.put("city", "");
            c.put("customer_profile", "");
            c.put("signature_pic", "");
            c.put("registration_no", String.format("SKG%06d", id));
            c.put("created_date", LocalDate.now().toString());
            c.put("status", "0");
            c.put("device", new ArrayList<>());
            customers.add(c);
            retailer.put("wallet_point", String.valueOf(wallet - 1));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("transaction_date", LocalDate.now().toString());
            t.put("transaction_number", "TXN" + (1001 + transactions.size()));
            t.put("transfer_from", s(retailer, "fullname"));
            t.put("transfer_to", s(c, "fullname"));
            t.put("transfer_pointsDr", "1");
            t.put("transfer_pointsCr", "0");
            transactions.add(t);
            return ok("Customer registered successfully", List.of(Map.of("customer_id", String.valueOf(id))));
        });
        on("customerRegistrationByKegenUpdateV3", p -> {
            Map<String, Object> c = customer(p);
            customerFields(p, c);
            return ok("Customer updated successfully", List.of(Map.of("customer_id", s(c, "id"))));
        });

        // loan and EMIs
        on("update_customer_detailsV2", p -> {
            Map<String, Object> c = customer(p);
            String financer = p.getOrDefault("norledor_name", "");
            if (norledors.stream().noneMatch(n -> financer.equals(s(n, "norledor_name"))))
                throw new Fail("Unknown financer " + financer);
            if (p.getOrDefault("city", "").isEmpty())
                throw new Fail("Enter the city");
            makeLoan(c, p.get("product_price"), p.get("down_payment"), p.get("month"), p.get("interest_rate"),
                    clientDate(p.get("emi_date")).toString());
            c.put("norledor_name", financer);
            c.put("city", p.get("city"));
            c.put("customer_profile", p.getOrDefault("customer_profile", ""));
            return ok("Customer EMI details updated successfully", null);
        });
        on("get_emi_details", p -> {
            Map<String, Object> c = customer(p);
            if (!c.containsKey("emis"))
                throw new Fail("No EMI details found for this customer");
            Map<String, Object> loan = new LinkedHashMap<>();
            for (String k : new String[]{"norledor_name", "balance_amt", "product_price", "down_payment", "interest_rate",
                    "emi_amount", "total_emi_amt", "month"})
                loan.put(k, s(c, k));
            loan.put("emidetails", c.get("emis"));
            return ok("EMI details", List.of(loan));
        });
        on("update_emi_status", p -> {
            Map<String, Object> c = customer(p);
            Map<String, Object> emi = list(c.get("emis")).stream().filter(e -> s(e, "id").equals(p.get("emi_id")))
                    .findFirst().orElseThrow(() -> new Fail("Unknown EMI"));
            if (status(emi, "1"))
                throw new Fail("This EMI is already paid");
            if (p.getOrDefault("payment_mode", "").isEmpty())
                throw new Fail("Select the payment mode");
            pay(emi, p.get("payment_mode"), LocalDate.now().toString());
            return ok("EMI marked as paid (" + p.get("payment_mode") + ")", null);
        });

        // photos, signatures and the payment QR: register a name uploaded through /api/
        on("update_customer_profile", p -> {
            Map<String, Object> c = customer(p);
            c.put("customer_profile", uploaded("update_customer_details", p.get("customer_profile")));
            return ok("Customer photo updated successfully", null);
        });
        on("update_customer_signature", p -> {
            Map<String, Object> c = customer(p);
            c.put("signature_pic", uploaded("update_customer_signature", p.get("signature_pic")));
            return ok("Customer signature updated successfully", null);
        });
        on("update_retailer_signature", p -> {
            retailer.put("signature_pic", uploaded("update_retailer_signature", p.get("signature_pic")));
            return ok("Retailer signature updated successfully", null);
        });
        on("update_retailer_qrcode", p -> {
            retailer.put("retailer_qr", uploaded("update_retailer_qr", p.get("retailer_qr")));
            return ok("Payment QR code updated successfully", null);
        });

        // commands to a customer's phone
        deviceCommand("devicelock", "Device locked successfully", d -> d.put("policy_name", "punonlock"));
        deviceCommand("deviceunlock", "Device unlocked successfully", d -> d.put("policy_name", "punonRegister"));
        deviceCommand("device_reboot", "Reboot request sent to the device", d -> { });
        deviceCommand("request_location", "Location request sent to the device", d -> { });
        deviceCommand("request_siminfo", "SIM info request sent to the device", d -> { });
        deviceCommand("request_applock", "App lock applied", d -> d.put("app_lock", "1"));
        deviceCommand("request_appunlock", "App lock removed", d -> d.put("app_lock", "0"));
        deviceCommand("request_outgoingcalllock", "Outgoing calls locked", d -> d.put("call_status", "1"));
        deviceCommand("request_outgoingcallunlock", "Outgoing calls unlocked", d -> d.put("call_status", "0"));
        deviceCommand("set_wallpaper_alert", "Wallpaper alert set", d -> d.put("wallpaper_status", "1"));
        deviceCommand("remove_wallpaper_alert", "Wallpaper alert removed", d -> d.put("wallpaper_status", "0"));
        deviceCommand("remove_wallpaper_policy", "Wallpaper policy removed", d -> d.put("wallpaper_status", "0"));
        on("request_cameralock", p -> onOff(p, "camera_status", "Camera lock"));
        on("request_debugging", p -> onOff(p, "debug_status", "USB debugging lock"));
        on("change_device_pinV1", p -> {
            String pin = p.getOrDefault("pin", "");
            if (!pin.matches("\\d{4,8}"))
                throw new Fail("The PIN must be 4 to 8 digits");
            Map<String, Object> c = activeOwner(p);
            device(c).put("pin", pin);
            record("change_device_pin", c);
            return ok("Device PIN changed successfully", null);
        });
        on("devicedeactive", p -> {
            Map<String, Object> c = activeOwner(p);
            c.put("status", "2");
            record("devicedeactive", c);
            return ok("Device deactivated successfully", null);
        });
        on("unclaim", p -> {
            Map<String, Object> c = owner(p.get("device_id"));
            if (status(c, "3"))
                throw new Fail("Device already unclaimed");
            String imei = p.getOrDefault("imei_no", "");
            Map<String, Object> d = device(c);
            if (imei.isEmpty() || !(imei.equals(s(c, "imei_slot")) || imei.equals(s(c, "imei_slot2"))
                    || imei.equals(s(d, "imei_slot1")) || imei.equals(s(d, "imei_slot2"))))
                throw new Fail("IMEI does not match the device");
            c.put("status", "3");
            record("unclaim", c, "lat", p.getOrDefault("lat", ""), "lng", p.getOrDefault("lng", ""));
            return ok("Device unclaimed successfully", null);
        });
        on("send_emialert", p -> {
            Map<String, Object> c = activeOwner(p);
            String amount = p.getOrDefault("emi_amount", "");
            if (amount.isEmpty() && nextUnpaid(c) != null)
                amount = s(nextUnpaid(c), "emi_amount");
            if (amount.isEmpty())
                throw new Fail("No EMI is due for this customer");
            record("send_emialert", c, "emi_amount", amount);
            return ok("EMI alert of " + amount + " sent to the device", null);
        });
        on("send_fcm_retailer_to_customer", p -> {
            String title = p.getOrDefault("title", "").trim();
            if (title.isEmpty())
                throw new Fail("Enter the advertisement title");
            Set<String> ads = uploads.getOrDefault("update_retailer_ad", Set.of());
            String image = ads.stream().reduce((a, b) -> b).orElse("");
            String recipients = count(c -> status(c, "1"));
            record("send_fcm_retailer_to_customer", null, "title", title, "image", image, "recipients", recipients);
            return ok("Advertisement sent to " + recipients + " customers", null);
        });
    }

    // ---- helpers on the state ----

    private void deviceCommand(String name, String message, java.util.function.Consumer<Map<String, Object>> change) {
        on(name, p -> {
            Map<String, Object> c = activeOwner(p);
            change.accept(device(c));
            record(name, c);
            return ok(message, null);
        });
    }

    private Object onOff(Map<String, String> p, String field, String what) {
        String status = p.getOrDefault("status", "");
        if (!status.equals("0") && !status.equals("1"))
            throw new Fail("Status must be 0 or 1");
        Map<String, Object> c = activeOwner(p);
        device(c).put(field, status);
        record(field.equals("camera_status") ? "request_cameralock" : "request_debugging", c, "status", status);
        return ok(what + (status.equals("1") ? " on" : " off"), null);
    }

    private Map<String, Object> customer(Map<String, String> p) {
        String id = p.getOrDefault("customer_id", "");
        return customers.stream().filter(c -> id.equals(s(c, "id"))).findFirst()
                .orElseThrow(() -> new Fail("Unknown customer"));
    }

    /** The customer who owns the device with this id. */
    private Map<String, Object> owner(String deviceId) {
        for (Map<String, Object> c : customers)
            if (device(c) != null && s(device(c), "id").equals(deviceId))
                return c;
        throw new Fail("Unknown device");
    }

    private Map<String, Object> activeOwner(Map<String, String> p) {
        Map<String, Object> c = owner(p.get("device_id"));
        if (!status(c, "1"))
            throw new Fail("The device is not active");
        return c;
    }

    private static Map<String, Object> device(Map<String, Object> c) {
        List<Map<String, Object>> devices = list(c.get("device"));
        return devices.isEmpty() ? null : devices.get(0);
    }

    private boolean locked(Map<String, Object> c) {
        return status(c, "1") && device(c) != null && s(device(c), "policy_name").contains("punonlock");
    }

    private boolean unlocked(Map<String, Object> c) {
        return status(c, "1") && device(c) != null
                && UNLOCKED_POLICIES.stream().anyMatch(s(device(c), "policy_name")::contains);
    }

    private Predicate<Map<String, Object>> lockFilter(String status) {
        if ("1".equals(status))
            return this::locked;
        if ("0".equals(status))
            return this::unlocked;
        throw new Fail("Lock status must be 0 or 1");
    }

    private static Map<String, Object> nextUnpaid(Map<String, Object> c) {
        return list(c.get("emis")).stream().filter(e -> status(e, "0")).findFirst().orElse(null);
    }

    private String count(Predicate<Map<String, Object>> p) {
        return String.valueOf(customers.stream().filter(p).count());
    }

    /** Customers matching, newest first. */
    private List<Map<String, Object>> select(Predicate<Map<String, Object>> p) {
        return customers.stream().filter(p).sorted(Comparator.comparing((Map<String, Object> c) -> s(c, "created_date"))
                .thenComparing(c -> Integer.parseInt(s(c, "id"))).reversed()).collect(Collectors.toList());
    }

    /** A customer as LoanDetails reads it (the EMI schedule left out). */
    private Map<String, Object> view(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.remove("emis");
        return v;
    }

    private Map<String, Object> page(List<Map<String, Object>> all, String pageNo, Function<Map<String, Object>, Map<String, Object>> view) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageNo));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(all.size(), (page - 1) * pageSize), to = Math.min(all.size(), page * pageSize);
        if (from == to)
            throw new Fail("No customer found");
        Map<String, Object> answer = ok(all.size() + " customers found",
                all.subList(from, to).stream().map(view).collect(Collectors.toList()));
        answer.put("page_no", to < all.size() ? String.valueOf(page + 1) : "");
        return answer;
    }

    /** Validates (target null) or stores the registration fields; IMEIs must be unique. */
    private void customerFields(Map<String, String> p, Map<String, Object> target) {
        String imei = p.getOrDefault("imei_slot", "").trim(), imei2 = p.getOrDefault("imei_slot2", "").trim();
        if (p.getOrDefault("fullname", "").trim().isEmpty() || p.getOrDefault("mobile", "").trim().isEmpty())
            throw new Fail("Enter the customer's name and mobile number");
        if (imei.isEmpty())
            throw new Fail("Enter the IMEI number");
        if (imei.equals(imei2))
            throw new Fail("The two IMEI numbers must differ");
        for (Map<String, Object> c : customers) {
            if (target != null && c == target)
                continue;
            Set<String> taken = new java.util.HashSet<>(List.of(s(c, "imei_slot"), s(c, "imei_slot2")));
            if (device(c) != null)
                taken.addAll(List.of(s(device(c), "imei_slot1"), s(device(c), "imei_slot2")));
            if (taken.contains(imei) || (!imei2.isEmpty() && taken.contains(imei2)))
                throw new Fail("IMEI already registered");
        }
        if (target != null) {
            target.put("fullname", p.get("fullname").trim());
            target.put("email", p.getOrDefault("email", "").trim());
            target.put("mobile", p.get("mobile").trim());
            target.put("imei_slot", imei);
            target.put("imei_slot2", imei2);
        }
    }

    /** Stores the loan terms on the customer and makes its monthly EMI schedule (simple interest). */
    private void makeLoan(Map<String, Object> c, String price, String down, String months, String rate, String firstEmi) {
        double p, d, r;
        int n;
        try {
            p = Double.parseDouble(price);
            d = Double.parseDouble(down);
            r = Double.parseDouble(rate);
            n = Integer.parseInt(months);
        } catch (RuntimeException e) {
            throw new Fail("Invalid loan details");
        }
        if (p <= 0 || d < 0 || d > p || r < 0 || n < 1)
            throw new Fail("Invalid loan details");
        double balance = p - d, total = balance + balance * r / 100 * n / 12, emi = total / n;
        c.put("product_price", price);
        c.put("down_payment", down);
        c.put("interest_rate", rate);
        c.put("month", String.valueOf(n));
        c.put("balance_amt", money(balance));
        c.put("total_emi_amt", money(total));
        c.put("emi_amount", money(emi));
        c.put("emi_date", firstEmi);
        List<Map<String, Object>> emis = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", String.valueOf(nextEmiId++));
            e.put("emi_amount", money(emi));
            e.put("emi_date", LocalDate.parse(firstEmi).plusMonths(i).toString());
            e.put("payment_date", "");
            e.put("payment_mode", "");
            e.put("status", "0");
            emis.add(e);
        }
        c.put("emis", emis);
    }

    private static void pay(Map<String, Object> emi, String mode, String date) {
        emi.put("status", "1");
        emi.put("payment_mode", mode);
        emi.put("payment_date", date);
    }

    private String uploaded(String uploadEndpoint, String name) {
        if (name == null || !uploads.getOrDefault(uploadEndpoint, Set.of()).contains(name))
            throw new Fail("File not uploaded: " + name);
        return name;
    }

    private void record(String action, Map<String, Object> customer, String... extra) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("action", action);
        r.put("time", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        if (customer != null) {
            r.put("customer_id", s(customer, "id"));
            if (device(customer) != null)
                r.put("device_id", s(device(customer), "id"));
        }
        for (int i = 0; i + 1 < extra.length; i += 2)
            r.put(extra[i], extra[i + 1]);
        records.add(r);
    }

    // ---- small utilities ----

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "1");
        m.put("message", message);
        m.put("response", "success");
        if (data != null)
            m.put("data", data);
        return m;
    }

    private static Map<String, Object> failed(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("message", message);
        m.put("response", "failed");
        return m;
    }

    private static boolean status(Map<String, Object> m, String status) {
        return s(m, "status").equals(status);
    }

    static String s(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    private Map<String, Object> copy(Map<String, Object> m) {
        return m == null ? null : gson.fromJson(gson.toJson(m), MAP);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** Seed dates: yyyy-MM-dd, "today", "today-N" or "today+N" (days). */
    static LocalDate date(String value) {
        if (value.startsWith("today"))
            return LocalDate.now().plusDays(value.length() > 5 ? Integer.parseInt(value.substring(5).replace("+", "")) : 0);
        return LocalDate.parse(value);
    }

    /** Dates from the app: yyyy-M-d, with or without leading zeros. */
    static LocalDate clientDate(String value) {
        try {
            String[] parts = value.trim().split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new Fail("Invalid date " + value);
        }
    }

    /** stubs/backend/seed.json, from the working directory (the project root) or next to target/test-classes. */
    private static Path seedFile() throws IOException {
        Path cwd = Paths.get("stubs", "backend", "seed.json");
        if (Files.isRegularFile(cwd))
            return cwd;
        try {
            Path classes = Paths.get(BackendStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path beside = classes.getParent().getParent().resolve(cwd);
            if (Files.isRegularFile(beside))
                return beside;
        } catch (Exception ignored) {
        }
        throw new IOException("stubs/backend/seed.json not found; run from the project root");
    }
}
