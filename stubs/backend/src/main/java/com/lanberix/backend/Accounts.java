// Part of the stand-in for the app's back end: the accounts it holds (table accounts.json)
// and the tokens it has handed out.
package com.lanberix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts and tokens. Each account in accounts.json has a fixed token that is always valid, so a
 * caller can use it without logging in; a login or refresh adds a new token for the account.
 */
public final class Accounts {

    /** Seconds a token handed out by login or refresh is said to live. */
    public static final int TOKEN_LIFE = 7 * 24 * 3600;

    /** One account: the JSON record, of which everything but password and token is public. */
    public static final class Account {
        final JsonObject record;

        Account(JsonObject record) {
            this.record = record;
        }

        public long userId() {
            return record.get("userId").getAsLong();
        }

        String get(String field) {
            JsonElement e = record.get(field);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /**
         * The userDetail the app reads (userId, passwordStatus, names, VIP state ...); a VIP whose
         * end time has passed reads as expired (vipStatus 3).
         */
        public JsonObject detail() {
            JsonObject d = record.deepCopy();
            if (d.get("vipStatus").getAsInt() != 0 && VipHandlers.endOf(d) <= System.currentTimeMillis() / 1000) {
                d.addProperty("vipStatus", 3);
            }
            d.remove("password");
            d.remove("token");
            d.remove("device");
            return d;
        }
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();

    Accounts(JsonElement file) {
        for (JsonElement e : file.getAsJsonObject().getAsJsonArray("accounts")) {
            Account a = new Account(e.getAsJsonObject());
            accounts.add(a);
            if (a.get("token") != null) {
                tokens.put(a.get("token"), a);
            }
        }
    }

    /** The account whose username or mobile is the given name, or null. */
    public Account find(String name) {
        if (name == null) {
            return null;
        }
        for (Account a : accounts) {
            if (name.equals(a.get("username")) || name.equals(a.get("mobile"))) {
                return a;
            }
        }
        return null;
    }

    /** The accounts, in the table's order, then those registered. */
    public synchronized List<Account> all() {
        return new ArrayList<>(accounts);
    }

    /** The account of the user id, or null. */
    public Account byId(long userId) {
        for (Account a : accounts) {
            if (a.userId() == userId) {
                return a;
            }
        }
        return null;
    }

    /** The account marked "device": true, which a cloud-device login logs in. */
    public Account deviceAccount() {
        for (Account a : accounts) {
            if (a.record.has("device") && a.record.get("device").getAsBoolean()) {
                return a;
            }
        }
        return null;
    }

    /** True when the password is the account's, as plain text or as its MD5 (hex, any case). */
    public static boolean passwordMatches(Account a, String password) {
        String own = a.get("password");
        return password != null && own != null && (own.equals(password) || md5(own).equalsIgnoreCase(password));
    }

    /**
     * Creates an account (RegisterNameActivity) with the next free userId and a set password, or
     * answers null when the name is taken.
     */
    public synchronized Account register(String username, String password) {
        if (find(username) != null) {
            return null;
        }
        long id = 10001;
        for (Account a : accounts) {
            id = Math.max(id, a.userId() + 1);
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", id);
        r.addProperty("username", username);
        r.addProperty("mobile", "");
        r.addProperty("password", password);
        r.addProperty("nickname", username);
        r.addProperty("avatar", "");
        r.addProperty("passwordStatus", 1);
        r.addProperty("usernameStatus", 1);
        r.addProperty("vipStatus", 0);
        r.addProperty("vipEndTime", "");
        r.addProperty("authentication", 0);
        Account a = new Account(r);
        accounts.add(a);
        return a;
    }

    /**
     * Gives the account a new user name (ModifyUserNameActivity); false when another account has
     * it. The name counts as changed by the user afterwards (usernameStatus 2).
     */
    public synchronized boolean rename(Account a, String username) {
        Account holder = find(username);
        if (holder != null && holder != a) {
            return false;
        }
        a.record.addProperty("username", username);
        a.record.addProperty("usernameStatus", 2);
        return true;
    }

    public void setPassword(Account a, String password) {
        a.record.addProperty("password", password);
        a.record.addProperty("passwordStatus", 1);
    }

    /** Hands out a new token for the account. */
    public String issueToken(Account a) {
        String token = "tk-" + a.userId() + "-" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return token;
    }

    public Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void revoke(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    static String md5Bytes(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
