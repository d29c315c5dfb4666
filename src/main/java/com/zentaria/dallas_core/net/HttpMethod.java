/*
 * Enumerates twelve request kinds: HTTP verbs plus raw, token, header, upload and byte variants.
 */
package com.zentaria.dallas_core.net;

enum HttpMethod {
    GET,
    POST,
    POST_APIID,
    POST_RAW,
    POST_TOKEN,
    POST_MODULE,
    POST_HEADERS,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD,
    GETBYTE,
}
