/*
 * Fixed set of three calendar kinds: Shamsi, Islamic and Gregorian.
 */
package com.lantenia.calender.enums;

public enum CalendarTypeEnum {
    SHAMSI, ISLAMIC, GREGORIAN
}
