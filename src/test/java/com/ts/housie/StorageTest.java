/*
 * Exercises needData's player table and usageDB's settings against Robolectric's app storage. The
 * first test adds two players and checks that adding a record copied from Bob leaves the list
 * unchanged. It then updates, deletes and rereads to check the stored values, including an empty
 * name. The second test checks that usageDB.getValue returns the given default object itself when
 * the key is absent.
 */
package com.ts.housie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.cocos2dx.cpp.usageDB;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Test
    public void playersAreAddedUpdatedDeletedAndReadBack() {
        needData data = new needData(RuntimeEnvironment.getApplication());
        needData.need ann = data.new need();
        ann.id = 1;
        ann.name = "Ann";
        needData.need bob = data.new need(ann);
        bob.id = 2;
        bob.name = "Bob";
        data.addNewRecord(null, ann);
        data.addNewRecord(null, bob);
        assertEquals(2, data.listNeeds.size());
        // again starts from bob. Bob still being at index 1 afterwards shows that the record named
        // Cy neither replaced him nor was added.
        needData.need again = data.new need(bob);
        again.name = "Cy";
        data.addNewRecord(null, again);
        assertEquals(2, data.listNeeds.size());
        assertEquals("Bob", data.listNeeds.get(1).name);

        ann.games_played = 5;
        ann.games_win = 2;
        data.updateScore(ann);
        data.deletePlayer(2);
        // getNeeds reloads listNeeds from storage, so the checks below read what was saved, not
        // the objects held in memory.
        data.getNeeds();
        assertEquals(1, data.listNeeds.size());
        needData.need read = data.listNeeds.get(0);
        assertEquals("Ann", read.name);
        assertEquals(5, read.games_played);
        assertEquals(2, read.games_win);

        needData.need unnamed = data.new need();
        unnamed.id = 3;
        unnamed.name = "";
        data.addNewRecord(null, unnamed);
        data.getNeeds();
        assertEquals("", data.listNeeds.get(1).name);
    }

    @Test
    public void settingAbsentGivesTheVeryDefault() {
        // Sets usageDB to the test's database path, since its static path was copied when the
        // class loaded.
        usageDB.dbPath = Utility.dbPath;
        // new String makes an object distinct from the literal, so assertSame proves the default
        // itself is returned, not an equal value read from the table.
        String absent = new String("");
        assertSame(absent, usageDB.getValue("alarm_id", absent));
        usageDB.updateValue("alarm_id", "77");
        assertEquals("77", usageDB.getValue("alarm_id", absent));
    }
}
