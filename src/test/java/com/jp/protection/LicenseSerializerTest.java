package com.jp.protection;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class LicenseSerializerTest {

    @Test
    public void startOfDayIsMidnight() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(LicenseSerializer.startOfDay(new Date()));

        assertEquals(0, cal.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, cal.get(Calendar.MINUTE));
    }
}
