package com.zalbenex.cidian.user;

import com.google.gson.JsonObject;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.util.SharePreferceUtils;

/** Accounts made at stubs/server for the tests; all have the password {@link #PASSWORD}. */
public final class Accounts {
    public static final String PASSWORD = "secret1";

    public static String email(String what) {
        return what + System.nanoTime() + "@example.com";
    }

    /** Registers the e-mail (nickname: the part before @), invited by the code when given; returns the new user. */
    public static JsonObject register(String email, String inviteCode) {
        JsonObject body = new JsonObject();
        body.addProperty("userEmail", email);
        body.addProperty("userPassword", PASSWORD);
        body.addProperty("userNick", email.replaceAll("@.*", ""));
        if (inviteCode != null) body.addProperty("userInviteCode", inviteCode);
        return AppTest.post("user/register", body.toString(), null).getAsJsonObject("data").getAsJsonObject("clientUser");
    }

    /** The server's answer to a login with the e-mail and password. */
    public static JsonObject login(String email, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("userEmail", email);
        body.addProperty("userPassword", password);
        return AppTest.post("user/login", body.toString(), null);
    }

    /** Registers the e-mail, logs it in and keeps the token where the app reads it; returns the token. */
    public static String loggedIn(String email) {
        register(email, null);
        String token = login(email, PASSWORD).getAsJsonObject("data").get("token").getAsString();
        SharePreferceUtils.setString("USER_TOKEN", token);
        return token;
    }
}
