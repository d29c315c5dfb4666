/* Stand-in for libJNIPushApi, the push module's native library (not available: it holds the push
 * gateway's hidden URLs, Func names and keys). It binds com.zentaria.connectpush.JniManager and returns
 * no strings: every call gives null, so push runs up to the point where it needs them. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_zentaria_connectpush_JniManager_clickLog(JNIEnv *env, jclass cls, jobject app, jstring url, jstring uid, jstring pid) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_connectpush_JniManager_getsha(JNIEnv *env, jclass cls, jobject app) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_connectpush_JniManager_getpac(JNIEnv *env, jclass cls, jobject app) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_connectpush_JniManager_getDynamicString(JNIEnv *env, jclass cls, jint t) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_connectpush_JniManager_getDev(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_connectpush_JniManager_enroll(JNIEnv *env, jclass cls, jobject app, jstring url, jstring uid, jstring device) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_connectpush_JniManager_logout(JNIEnv *env, jclass cls, jobject app, jstring url, jstring uid, jstring device) {
    return NULL;
}
