package com.callevo.love.bus;

/** Posted after a gift was given. */
public class GivingGiftsBus {
}
