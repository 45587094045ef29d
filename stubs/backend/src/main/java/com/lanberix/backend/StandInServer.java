// Part of the stand-in for the app's back end: the HTTP server, its table of endpoints and the
// request and reply helpers the handlers share. It listens on 127.0.0.1 only.
package com.lanberix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server. Every endpoint is a row of {@link #routes}: a path (relative, as the app's Retrofit
 * interfaces write it) and a handler. A path with no row is answered from its data file
 * {@code backend/data/<path>.json} when one exists, the whole answer as the app parses it (list
 * contents are paged and filtered, see {@link ListPager}); files under {@code download/} come from
 * {@code backend/files/}; the rest is 404. Handlers read their tables from {@code backend/tables/}.
 * Data files and tables may write {@code ${baseUrl}}, which becomes this server's base URL.
 */
public final class StandInServer {

    /** Status the app treats as "login expired" (ApiResponse.data() calls tokenFail on it). */
    public static final int LOGIN_EXPIRED = 40100;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A handler: computes the reply to one call. */
    public interface Endpoint {
        Reply handle(Call call) throws IOException;
    }

    private record Route(Endpoint endpoint, boolean login) {
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Accounts accounts;
    private final FileStoreHandlers fileStore = new FileStoreHandlers(this);
    private final UserCentreHandlers userCentre;
    private MarketingHandlers marketing;
    private ObsHandler obs;
    private SignallingServer signalling;
    private DdyHandlers ddy;
    private DeviceControlServer deviceControl;
    private HttpServer http;
    private ExecutorService pool;

    private StandInServer() {
        accounts = new Accounts(table("accounts"));
        UserHandlers users = new UserHandlers(accounts);
        ConfigHandlers config = new ConfigHandlers(this);
        pay = new PayHandlers();
        CloudPhoneHandlers phones = new CloudPhoneHandlers(this, pay);
        ScriptHandlers scripts = new ScriptHandlers(this);

        // Base library: config (ConfigApiService) and the start path (SplashActivity/SplashModel).
        open("api/public/v1/config/key", config::singleKey);
        open("api/public/v1/config/list-by-keys", config::byKeys);
        open("config/ip-config.json", config::ipList);          // the host list BmConstant.IP_CONFIG names
        // User: login by account and password, by device, token refresh, user info.
        open("api/user/v1/login", users::login);
        open("api/user/v1/login-by-device", users::loginByDevice);
        open("api/user/v1/token/refresh", users::refreshToken);
        login("api/user/v1/user/info", users::userInfo);
        login("api/user/v1/user/set-password", users::setPassword);
        login("api/user/v1/logout", users::logout);
        open("api/user/v1/register", users::register);
        login("api/user/v1/user/modify-username", users::modifyUsername);
        // VIP centre (VipCenterModel over BoxAPIService; paths are the stand-in's choice): the
        // user's VIP state with the privileges and price cards, the pay channels, and card orders
        // that stay unpaid until a test's call pays one.
        VipHandlers vip = new VipHandlers(this, pay);
        login("api/vip/v1/center", vip::center);
        open("api/vip/v1/pay-channel/list", vip::payChannels);
        login("api/vip/v1/buy", vip::buy);
        open("api/vip/v1/query-order", pay::queryOrder);
        // Payment (PayCommonService); the channel list is a data file.
        login("taurus/api/bmb/pay/order/v3", pay::createOrder);
        open("taurus/api/sdk/queryOrder", pay::queryOrder);
        open("pay/page", pay::payPage);
        // Cloud phones (BmCloudPhoneService and the cloud-phone models, whose paths are not in the
        // tree: these are the stand-in's choice).
        login("api/cloud-phone/v1/device/token", phones::deviceToken);
        login("api/cloud-phone/v1/phone/list", phones::phoneList);
        login("api/cloud-phone/v1/phone/connect-info", phones::connectInfo);
        login("api/cloud-phone/v1/phone/restart", phones::command);
        login("api/cloud-phone/v1/phone/reset", phones::command);
        login("api/cloud-phone/v1/phone/update-phone-name", phones::rename);
        login("api/cloud-phone/v1/order/generate-order", phones::createOrder);
        open("api/cloud-phone/v1/order/query", pay::queryOrder);
        // A game's scripts and the scripts of installed games (ScriptHandlers).
        open("api/script/v1/local-game", scripts::localGame);
        open("api/script/v1/game-script", scripts::gameScript);
        // The script market's games and the caller's script releases (ScriptHandlers).
        open("api/script/v1/all", scripts::allScript);
        login("api/script/v1/release-records", scripts::releaseRecords);

        // The cloud file space (FileStoreHandlers); built-in-apps and user/info are data files.
        login("api/file-store/v1/file/list", fileStore::list);
        login("api/file-store/v1/file/size", fileStore::size);
        login("api/file-store/v1/file/delete", fileStore::delete);
        login("api/file-store/v1/file/down-url", fileStore::downUrl);
        login("api/file-store/v1/upload/check", fileStore::checkUpload);
        login("api/file-store/v1/upload/commit", fileStore::commitUpload);

        // the user centre (UserCentreHandlers; the paths are the stand-in's choice).
        userCentre = new UserCentreHandlers(this);
        login("api/user/v1/upload/avatar", userCentre::uploadAvatar);
        login("api/user/v1/user/modify-avatar", userCentre::modifyAvatar);
        login("api/user/v1/user/modify-nickname", userCentre::modifyNickname);
        login("api/user/v1/user/change-password", userCentre::changePassword);
        login("api/user/v1/user/modify-username-password", userCentre::modifyUsernamePassword);
        login("api/user/v1/real-name/authenticate", userCentre::authenticate);
        login("api/user/v1/real-name/info", userCentre::authenticateInfo);
        open("api/user/v1/sms/send", userCentre::sendSms);
        open("api/user/v1/sms/check", userCentre::checkSms);
        open("api/user/v1/register-phone", userCentre::registerPhone);
        open("api/user/v1/check-phone", userCentre::checkPhone);
        open("api/user/v1/password/reset", userCentre::resetPassword);
        login("api/user/v1/user/bind-phone", userCentre::bindPhone);
        login("api/user/v1/user/more-binding", userCentre::moreBinding);
        login("api/vip/v1/activation-records", userCentre::activationRecords);
        login("api/sign/v1/sign-in", userCentre::signIn);
        login("api/sign/v1/detail", userCentre::signDetail);
        login("api/sign/v1/record", userCentre::signRecord);
        login("api/integral/v1/detail", userCentre::integralDetail);
        login("api/integral/v1/exchange-codes", userCentre::exchangeCodes);
        login("api/integral/v1/exchange-records", userCentre::exchangeRecords);
        login("api/integral/v1/promote-income", userCentre::promoteIncome);
        login("api/integral/v1/promote-income/detail", userCentre::promoteIncomeDetail);
        login("api/integral/v1/promote-income/people", userCentre::promotePeople);
        open("api/developer/v1/promote-link", userCentre::promoteLink);
        open("api/integral/v1/reward-rules", userCentre::rewardRules);

        // app-centre columns, gift CDK and vouchers; the web container's activity,
        // H5-game URL and share report (AppCentreHandlers).
        AppCentreHandlers centre = new AppCentreHandlers(accounts);
        open("api/app-new/v1/app-data/list", centre::columnApps);
        open("api/app-surround/v1/gift-bag/getCdk", centre::giftCdk);
        login("api/taurus/v1/voucher/app/receive", centre::receiveVoucher);
        login("taurus/api/cardVoucher/allList", centre::cardVoucher);
        open("api/activity/getActivity", centre::activity);
        open("api/platform/v1/h5-game/url", centre::h5GameUrl);
        open("api/activity/v1/activity/share-report", centre::shareReport);

        // The developer centre and the wishes (DeveloperHandlers over BoxAPIService; paths are the
        // stand-in's choice); the game list api/game/v1/all is a data file. The promote
        // link and income are the user centre's (above).
        dev = new DeveloperHandlers(this);
        login("api/account/v1/list", dev::accountList);
        login("api/account/v1/add", dev::addAccount);
        login("api/account/v1/remove", dev::removeAccount);
        login("api/account/v1/default", dev::setAccountDefault);
        login("api/account/v1/send-sms", dev::sendSms);
        login("api/account/v1/check-code", dev::checkCode);
        login("api/developer/v1/bill/all", dev::billAll);
        login("api/developer/v1/bill/info", dev::billInfo);
        login("api/developer/v1/bill/alone-script", userCentre::aloneSales);
        login("api/developer/v1/income", dev::developerIncome);
        login("api/developer/v1/level", dev::developerLevel);
        login("api/developer/v1/withdraw-page", dev::withdrawPage);
        login("api/developer/v1/withdraw", dev::withdrawApply);
        login("api/developer/v1/withdraw-records", dev::withdrawRecords);
        login("api/user/v1/income", dev::userIncome);
        login("api/integral/v1/income", dev::integralIncome);
        login("api/integral/v1/withdraw-page", dev::integralWithdrawPage);
        login("api/integral/v1/withdraw", dev::integralWithdrawApply);
        login("api/integral/v1/withdraw-records", dev::integralWithdrawRecords);
        login("api/wish/v1/submit", dev::submitWish);
        open("api/wish/v1/list", dev::wishList);
        open("api/wish/v1/search", dev::wishSearch);
        open("api/wish/v1/details", dev::wishDetails);
        login("api/wish/v1/praise", dev::praise);
        login("api/wish/v1/praise-cancel", dev::cancelPraise);

        // Cloud-phone orders and messages (CloudPhoneOrderHandlers, MessageHandlers).
        CloudPhoneOrderHandlers cloudOrders = new CloudPhoneOrderHandlers(this, pay);
        login("api/cloud-phone/v1/order/list", cloudOrders::list);
        login("api/cloud-phone/v1/order/free-list", cloudOrders::freeList);
        login("api/cloud-phone/v1/order/detail", cloudOrders::detail);
        MessageHandlers messages = new MessageHandlers(this);
        login("api/cloud-phone/v1/message/list", messages::list);
        login("api/cloud-phone/v1/message/read", messages::read);
        login("api/cloud-phone/v1/message/unread", messages::unread);
        login("api/new-message/v1/user-message/unread-total-num", messages::unreadTotal);

        // The cloud-device service's SDK login, order detail and mending, and device commands
        // (DdyHandlers, over the same cloud phones).
        ddy = new DdyHandlers(this, phones);
        login("api/ddy/v1/sdk/login", ddy::login);
        login("api/ddy/v1/order/detail", ddy::detail);
        login("api/ddy/v1/order/attempt-repair", ddy::attemptRepair);
        login("api/ddy/v1/order/retry-data-recovery", ddy::retryDataRecovery);
        login("api/ddy/v1/order/manual-replace", ddy::replace);
        login("api/ddy/v1/order/replace", ddy::replace);
        login("api/ddy/v1/device/preset-app", ddy::presetApp);
        login("api/ddy/v1/device/screencap", ddy::screencap);
        open("api/ddy/v1/log/event", ddy::logEvent);
        // The cloud-phone marketing server (MarketingHandlers), everything under "marketing/".
        marketing = new MarketingHandlers(this, accounts);
        // The OBS-compatible object store (ObsHandler), path style: <bucket>/<key>.
        obs = new ObsHandler(this);
        // app detail (AppDetailHandlers) and rebates (RebateHandlers).
        AppDetailHandlers appDetail = new AppDetailHandlers(centre);
        open("api/app-new/v1/app/getById", appDetail::appById);
        open("api/app-surround/v3/app/info", appDetail::surroundInfo);
        RebateHandlers rebate = new RebateHandlers();
        open("api/platform/v1/rebate-application/list", rebate::games);
        open("api/platform/v1/rebate-application/application-info", rebate::applicationInfo);
        login("api/platform/v1/rebate-application/save", rebate::save);
        login("api/platform/v1/rebate-application/reapply", rebate::reapply);
        login("api/platform/v1/rebate-application/get", rebate::get);
        login("api/platform/v1/rebate-application/record/list", rebate::records);
        open("api/app-surround/v1/game-activity/list-application", rebate::canApply);
        open("api/app-surround/v1/game-activity/group-application", rebate::groupApplication);
        login("api/app-surround/v1/game-activity/get-apply-game-role", rebate::gameRole);
        login("api/app-surround/v1/game-activity/batch-apply-reward", rebate::batchApply);
        login("api/app-surround/v1/game-activity/application-record", rebate::applicationRecord);
        login("api/app-surround/v1/game-activity/list-application-reward", rebate::rewardDetails);
        login("api/app-surround/v1/game-activity/list-gift-cdk", rebate::giftCdks);
        login("api/platform/v1/rebate-props/list-info", rebate::giftCodes);
        open("v1/api/user/detail/modifyContact", rebate::modifyContact);
        // a game's scripts and likes, a user's page, scripts bought alone (GameScriptHandlers).
        GameScriptHandlers gameScripts = new GameScriptHandlers(this, accounts, pay);
        open("api/script/v1/list", gameScripts::scriptList);
        login("api/script/v1/like", gameScripts::like);
        login("api/user/v1/user/info", gameScripts::userPage);
        open("api/script/v1/alone/cards", gameScripts::cards);
        login("api/script/v1/alone/buy", gameScripts::buy);
        login("api/script/v1/alone/records", gameScripts::records);
        login("api/script/v1/run-record", gameScripts::runRecord);
        login("api/script/v1/recent", gameScripts::recent);
        login("api/script/v1/bought", gameScripts::bought);
        // VIP group buys (GroupBuyHandlers); pay channels and order query are the VIP centre's.
        groups = new GroupBuyHandlers(accounts, pay);
        open("api/vip/v1/group/config", groups::config);
        open("api/vip/v1/group/pool", groups::pool);
        open("api/vip/v1/group/info", groups::info);
        login("api/vip/v1/group/buy", groups::buy);
        login("api/vip/v1/group/mine", groups::mine);
        login("api/vip/v1/group/verify", groups::verify);
        login("api/vip/v1/group/cancel", groups::cancel);
        login("api/vip/v1/group/records", groups::records);
        // the home tab's version check, giving records and device validation (HomeHandlers).
        HomeHandlers home = new HomeHandlers(accounts, pay);
        open("api/platform/v1/version/check-for-updates", home::version);
        open("api/activity/v1/giving-records", home::givingRecords);
        login("api/user/v1/validation-equipment", home::validateDevice);
        // one-start ("wool column") games and scripts (WoolHandlers).
        WoolHandlers wool = new WoolHandlers(this);
        open("api/wool/v1/column", wool::column);
        open("api/wool/v1/link", wool::link);
        login("api/wool/v1/record", wool::record);
        // server openings (AppCentreHandlers).
        open("api/app-surround/v1/kaifu/list/today", centre::openServiceToday);
        open("api/app-surround/v1/kaifu/date-tab", centre::openServiceDates);
        open("api/app-surround/v1/kaifu/list", centre::openServiceList);
        // new games: launches by date, bookable games and bookings (AppCentreHandlers).
        open("api/app-new/v1/app-data/listByDate", centre::appsByDate);
        open("api/app-new/v1/app-data/list-new-game", centre::newGames);
        login("api/app-new/v1/new-game/subscription", centre::subscription);
        login("api/app-new/v1/new-game/subscription-cancel", centre::subscription);
        // a gift's order (amount in cents), paid through the pay channels of PayHandlers.
        login("api/app-surround/v1/gift-bag/order", pay::createOrder);
        // the store's tabs, classifications, zero-yuan tab state, gift counts, badges.
        open("api/app-new/v1/data/list-by-tag-id", centre::tagsOfTag);
        open("api/layout/v1/data-multi-tab/get-by-code", centre::tabsOfCode);
        open("api/layout/v1/data-multi-tab/get-by-parentId", centre::classesOfParent);
        open("api/app-new/v1/app-data/get-tab-status", centre::tabStatus);
        open("api/app-surround/v1/gift-bag/bag-count", centre::bagCount);
        open("api/platform/v1/function-badge/cancel", centre::badgeCancel);
        // a layout page's navigation tabs by its code in the path.
        open("api/layout/pages/*", centre::layoutPage);
        // The cloud-phone player SDK's service (PlayerSdkHandlers).
        open("sdk/android/model-encode-type.html", playerSdk::modelEncodeType);
        open("command/control/checkControlSo.html", playerSdk::checkLibrary);
        open("command/control/so", playerSdk::libraryZipFile);
        open("sdk/trace/network-check", playerSdk::networkCheck);
        open("sdk/log/upload", playerSdk::logUpload);
    }

    private final PlayerSdkHandlers playerSdk = new PlayerSdkHandlers();

    /** The network checks the player SDK reported, oldest first. */
    public java.util.List<JsonObject> playerNetworkChecks() {
        return new java.util.ArrayList<>(playerSdk.networkChecks());
    }

    /** The logs and stats the player SDK uploaded ({fields, file}), oldest first. */
    public java.util.List<JsonObject> playerUploads() {
        return new java.util.ArrayList<>(playerSdk.uploads());
    }

    private final PayHandlers pay;

    /**
     * Sets the order paid, as the payment service would on a payment, and gives its buyer what it
     * bought (a VIP card, cloud phones, a renewal); nothing else pays an order here.
     */
    public boolean markPaid(String orderNo) {
        return pay.markPaid(orderNo);
    }

    // The cloud phones that paid orders gave their buyers; no account starts with one.
    private final java.util.List<JsonObject> phones = new java.util.concurrent.CopyOnWriteArrayList<>();

    java.util.List<JsonObject> phones() {
        return phones;
    }

    /**
     * Sets the state of a cloud phone's order (by its instanceId) as the cloud-device service would
     * report it, say a device that waits for a repair (-5); nothing here fails on its own.
     */
    public void setDeviceState(String instanceId, int state) {
        ddy.setState(instanceId, state);
    }

    private final DeveloperHandlers dev;

    /** The account ids that set-default writes named (api/account/v1/default), refused ones too, oldest first. */
    public java.util.List<Integer> accountDefaultWrites() {
        return new java.util.ArrayList<>(dev.defaultWrites);
    }

    private final GroupBuyHandlers groups;

    /** The password a member of the group sends to invite others (what a friend would receive), or null. */
    public String groupPassword(int groupId) {
        return groups.password(groupId);
    }

    /** The SMS code last sent to the phone (what the phone would receive), or null. */
    public String smsCode(String phone) {
        return userCentre.smsCodes.get(phone);
    }

    /** Adds an endpoint that anyone may call. */
    public void open(String path, Endpoint endpoint) {
        routes.put(path, new Route(endpoint, false));
    }

    /** Adds an endpoint that needs a known token; without one it answers status 40100. */
    public void login(String path, Endpoint endpoint) {
        routes.put(path, new Route(endpoint, true));
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.pool);
        server.http.start();
        server.signalling = new SignallingServer(code -> server.phones.stream()
                .anyMatch(p -> code.equals("VM" + p.get("instanceId").getAsString())));
        server.signalling.begin();
        server.deviceControl = new DeviceControlServer(server.ddy::controlTokenValid);
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example {@code http://127.0.0.1:8090/}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The cloud phones' WebRTC signalling endpoint (SignallingServer), {@code ws://127.0.0.1:<port>/}. */
    public String signallingUrl() {
        return signalling.url();
    }

    /** The cloud devices' control channel port on 127.0.0.1 (DeviceControlServer). */
    public int controlPort() {
        return deviceControl.port();
    }

    /** The key codes sent over the control channel with this control token (DeviceControlServer). */
    public java.util.List<Integer> deviceKeys(String controlToken) {
        return deviceControl.keys(controlToken);
    }

    public Accounts accounts() {
        return accounts;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            deviceControl.stop();
            signalling.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Runs the server until the process ends: {@code main [port]}, port 8090 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer server = start(port);
        System.out.println("Back-end stand-in listening on " + server.baseUrl() + ", signalling on " + server.signallingUrl());
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                reply = route(ex);
            } catch (RuntimeException e) {
                reply = Reply.fail(-1, "stand-in error: " + e);
            }
            reply.send(ex);
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        path = URLDecoder.decode(path, StandardCharsets.UTF_8);
        if (path.startsWith("file-store/blob/")) {
            return fileStore.blob(ex, path.substring("file-store/blob/".length()));
        }
        if (path.startsWith("avatar/")) {
            return userCentre.avatar(path.substring("avatar/".length()));
        }
        if (obs.handles(path, ex.getRequestURI().getRawQuery())) {
            return obs.handle(ex, path);
        }
        if (path.startsWith("download/")) {
            return FileHandler.serve(ex, path.substring("download/".length()));
        }
        Call call = new Call(this, ex, path);
        if (path.startsWith("marketing/")) {
            Reply reply = marketing.handle(call, path.substring("marketing/".length()));
            return reply != null ? reply : Reply.notFound(path);
        }
        String sign = call.params.get("sign");
        if (sign != null && !sign.equals(sign(call.params))) {
            return Reply.fail(-1, "签名错误");
        }
        // ApiOldRetrofit adds "v3571/" and BmLayoutDomainRetrofit "v8/" to their hosts.
        for (String candidate : new String[]{path, path.replaceFirst("^(v3571|v8)/", "")}) {
            Route route = routes.get(candidate);
            if (route == null) {
                // A path that ends in a value ("api/layout/pages/{pageCode}") is registered with "*" there.
                route = routes.get(candidate.replaceFirst("[^/]+$", "*"));
            }
            if (route != null) {
                if (route.login() && call.user() == null) {
                    return Reply.fail(LOGIN_EXPIRED, "登录已过期，请重新登录");
                }
                return route.endpoint().handle(call);
            }
            JsonElement file = data(candidate);
            if (file != null) {
                return Reply.json(ListPager.page(file, call));
            }
        }
        return Reply.notFound(path);
    }

    /** Parameters the app adds after signing, so they are not covered by the sign. */
    private static final Set<String> UNSIGNED = Set.of("sign", "platformId", "productId", "terminal", "statisticsNo");

    /** The sign the app computes: the MD5 of the other parameters as "key=value" sorted by key, joined by "&". */
    static String sign(Map<String, String> params) {
        StringBuilder src = new StringBuilder();
        new TreeMap<>(params).forEach((key, value) -> {
            if (!UNSIGNED.contains(key)) {
                src.append(src.length() == 0 ? "" : "&").append(key).append('=').append(value);
            }
        });
        return Accounts.md5(src.toString());
    }

    /** The endpoint data file {@code backend/data/<path>.json}, or null. */
    JsonElement data(String path) {
        return read("data", path);
    }

    /** A table a handler reads, {@code backend/tables/<name>.json} (not served by path), or null. */
    JsonElement table(String name) {
        return read("tables", name);
    }

    /** Reads {@code backend/<folder>/<name>.json} with {@code ${baseUrl}} filled in, or null. */
    private JsonElement read(String folder, String name) {
        if (name.isEmpty() || name.contains("..")) {
            return null;
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("/backend/" + folder + "/" + name + ".json")) {
            if (in == null) {
                return null;
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (http != null) {
                text = text.replace("${baseUrl}", baseUrl());
            }
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + name, e);
        }
    }

    // ---- request and reply ----

    /** One request: its method, path, parameters (query, form or top-level JSON fields) and headers. */
    public static final class Call {
        final StandInServer server;
        final String method;
        final String path;
        final Headers headers;
        final Map<String, String> params = new LinkedHashMap<>();
        /** The raw request body (empty when none). */
        final byte[] body;
        /** The body when it is a JSON object (for its arrays and nested values), else null. */
        JsonObject json;

        Call(StandInServer server, HttpExchange ex, String path) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.headers = ex.getRequestHeaders();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            this.body = body;
            String contentType = headers.getFirst("Content-Type");
            if (body.length > 0 && (contentType == null || !contentType.startsWith("image/"))) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    try {
                        json = JsonParser.parseString(text).getAsJsonObject();
                        json.entrySet().forEach(e -> {
                            if (e.getValue().isJsonPrimitive()) params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        });
                    } catch (RuntimeException ignored) {
                        // not JSON after all: no parameters from the body
                    }
                } else {
                    parseForm(text);
                }
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(name, value);
            }
        }

        /** The first non-empty parameter among the names, or null. */
        public String param(String... names) {
            for (String name : names) {
                String v = params.get(name);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }

        /** The first parameter among the names that is a whole number, or def. */
        public Integer intParam(Integer def, String... names) {
            for (String name : names) {
                try {
                    String v = params.get(name);
                    if (v != null) return Integer.parseInt(v.trim());
                } catch (NumberFormatException ignored) {
                    // try the next name
                }
            }
            return def;
        }

        /** The token as the app sends it: header token/Authorization/AccessToken, or a parameter. */
        public String token() {
            for (String name : new String[]{"token", "Authorization", "AccessToken", "Access-Token"}) {
                String v = headers.getFirst(name);
                if (v != null && !v.isBlank()) {
                    return v.replaceFirst("^(?i)bearer\\s+", "").trim();
                }
            }
            return param("token", "accessToken", "AccessToken", "access_token");
        }

        /** The account the token belongs to, or null. */
        public Accounts.Account user() {
            return server.accounts.byToken(token());
        }

        public String baseUrl() {
            return server.baseUrl();
        }
    }

    /** A reply: HTTP code, content type, body and extra headers. */
    public static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /** The app's envelope: {"status":1,"msg":...,"content":...}. */
        static Reply ok(Object content, String msg) {
            return json(envelope(1, msg, content == null ? JsonNull.INSTANCE : GSON.toJsonTree(content)));
        }

        /** A refusal in the envelope (HTTP 200, as the app reads the status field). */
        static Reply fail(int status, String msg) {
            return json(envelope(status, msg, JsonNull.INSTANCE));
        }

        static Reply notFound(String path) {
            return new Reply(404, "application/json; charset=utf-8",
                    GSON.toJson(envelope(404, "no such endpoint: " + path, JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8));
        }

        static JsonObject envelope(int status, String msg, JsonElement content) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("msg", msg);
            o.add("content", content);
            return o;
        }

        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            headers.forEach(ex.getResponseHeaders()::set);
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }
}
