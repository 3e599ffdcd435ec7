package com.callevo.love.entity;

/** Alipay order reply; no field of it is read. */
public class SaveAlipayOrderBean {
}
