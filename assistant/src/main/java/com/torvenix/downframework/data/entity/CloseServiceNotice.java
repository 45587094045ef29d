package com.torvenix.downframework.data.entity;

/** Posted when no download is left, so that the download service's notice can close. */
public class CloseServiceNotice {
}
