/*
 * The four seasons, in spring-to-winter order, which ordinal() follows.
 */
package com.lantenia.calender.enums;

public enum SeasonEnum {
    SPRING, SUMMER, FALL, WINTER
}
