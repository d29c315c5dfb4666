/* Stand-in for libdallascommon, the app's native key library (not available: it holds the app's hidden
 * AES keys). It binds com.zentaria.dallas.core.jni.JniManager and returns no key: every call gives null. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_zentaria_dallas_core_jni_JniManager_getAesKey(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_dallas_core_jni_JniManager_getDynamicAesKey(JNIEnv *env, jobject self, jint input) {
    return NULL;
}
