package com.callevo.love.bus;

/** Posted after the certification membership was paid. */
public class OpenMemberAuthenticationBus {
}
