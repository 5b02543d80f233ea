/*
 * Checks that reset drops earlier coins and stamps today's date as yyyyMMdd. It also checks that
 * setting the same type twice replaces its entry, so the total sums only the latest value of each
 * type.
 */
package com.elvitix.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LocalGoldCoinModelTest {

    @Test
    public void dayRecordStampsTodayAndFindsCoinsByType() {
        LocalGoldCoinModel model = new LocalGoldCoinModel();
        model.setModelCoin("fav", 5);
        // Coins set before reset are gone: the total becomes 0 and "fav" later reads 0.
        model.reset();
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), model.getTimestamp());
        assertEquals(0, model.getTotalCoin());

        model.setModelCoin("gossip.read", 5);
        model.setModelCoin("shared", 10);
        model.setModelCoin("shared", 7);
        assertEquals(7, model.getModelCoin("shared")); // a second set updates the type's entry
        assertEquals(0, model.getModelCoin("fav"));
        // 5 + 7 = 12; the first 10 for "shared" no longer counts.
        assertEquals(12, model.getTotalCoin());
    }
}
