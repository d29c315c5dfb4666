package com.zentaria.dallas.push;

/**
 * description 长链推送
 */
public class OnlineService {
}
