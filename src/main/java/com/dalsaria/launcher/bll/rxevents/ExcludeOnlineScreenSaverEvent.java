package com.dalsaria.launcher.bll.rxevents;

public class ExcludeOnlineScreenSaverEvent {
}
