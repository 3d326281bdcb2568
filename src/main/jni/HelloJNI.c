/* AreaCodes.MainActivity's native method: the key its area-codes database is opened with. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_lorsalix_mobilenumberlocator_AreaCodes_MainActivity_HelloJNI(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "mnl-area-codes-2019");
}
