/*
 * Holds a payment outcome as one of three statuses with fixed integer codes 1 to 3; WXPayActivity
 * fills one for each WeChat pay response and posts it.
 */
package com.renvaren.mob.utils;

/**
 * 支付结果，经 EventBus 发出
 */
public class PayEntity {

    public enum Status {
        PAY_SUCCESS(1), PAY_CANCEL(2), PAY_FAIL(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
