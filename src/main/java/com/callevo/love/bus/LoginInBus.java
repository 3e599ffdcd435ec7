package com.callevo.love.bus;

/** Login state change: 1 logged in, 3 logged out. */
public class LoginInBus {

    private final int login;

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }
}
