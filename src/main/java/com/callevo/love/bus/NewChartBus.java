package com.callevo.love.bus;

/** Posted when the chat conversation list changes. */
public class NewChartBus {
}
