/*
 * Abstract event base exposing a holiday flag and title through getters.
 */
package com.lantenia.calender.entity;

import lombok.Getter;

@Getter
public abstract class AbstractEvent {
    protected boolean holiday;
    protected String title;
}
