/*
 * Rotates through slot ids by a show counter kept in private SharedPreferences under the given
 * name, so managers sharing a name share the rotation; getCurrentSlotId takes the counter modulo
 * the list size, and recordShow advances it.
 */
package com.evvanor.common.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes an ad network's slots in turn, one show each. The count of shows is kept in
 * SharedPreferences under the network's name, so a restart goes on where the rotation stood.
 */
public class AdSlotRotationManager {
    private static final String PREF_NAME = "ad_slot_rotation";

    private final SharedPreferences sp;
    private final String name;
    private final List<String> slotIds;

    public AdSlotRotationManager(Context context, String name, List<String> slotIds) {
        this.sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.name = name;
        this.slotIds = slotIds;
    }

    /**
     * The comma-separated ids, trimmed, without empty ones.
     */
    public static List<String> parseSlotIds(String ids) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(ids)) return list;
        for (String id : ids.split(",")) {
            // Trimming before the test drops blank entries: " a, ,b," gives [a, b].
            if (!id.trim().isEmpty()) list.add(id.trim());
        }
        return list;
    }

    /**
     * The slot to load now, or "" when there is none.
     */
    public String getCurrentSlotId() {
        if (slotIds.isEmpty()) return "";
        // With 2 slots and a stored count of 3, index 3 % 2 = 1 picks the second id.
        return slotIds.get((int) (sp.getLong(name, 0) % slotIds.size()));
    }

    public void recordShow() {
        // apply updates the in-memory value at once, so the next read already sees the new count.
        sp.edit().putLong(name, sp.getLong(name, 0) + 1).apply();
    }
}
