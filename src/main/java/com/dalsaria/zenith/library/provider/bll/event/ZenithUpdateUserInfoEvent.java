package com.dalsaria.zenith.library.provider.bll.event;

/**
 * The current user's data changed; screens that show it request it again.
 */
public class ZenithUpdateUserInfoEvent {
}
