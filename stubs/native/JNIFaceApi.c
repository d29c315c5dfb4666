/* Stand-in for libJNIFaceApi, the face module's native library (not available: it holds the face
 * server's hidden URL, Func name and keys). It binds com.zentaria.facejni.FaceRecognition and returns
 * no strings: every call gives null. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_zentaria_facejni_FaceRecognition_getpac(JNIEnv *env, jclass cls, jobject obj) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_facejni_FaceRecognition_getsha(JNIEnv *env, jclass cls, jobject obj) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zentaria_facejni_FaceRecognition_getDynamicString(JNIEnv *env, jclass cls, jint index) {
    return NULL;
}
