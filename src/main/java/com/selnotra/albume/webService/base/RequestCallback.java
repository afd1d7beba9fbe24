package com.selnotra.albume.webService.base;

public interface RequestCallback extends ResultCallback {
}
