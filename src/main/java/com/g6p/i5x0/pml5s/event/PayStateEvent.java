/*
 * Carries one flag telling receivers whether the user has paid.
 */
package com.g6p.i5x0.pml5s.event;

/**
 * 支付状态变化（true：已付费），由 EventBus 发给各页面。
 */
public class PayStateEvent {

    public boolean paid;

    public PayStateEvent(boolean paid) {
        this.paid = paid;
    }
}
