/*
 * Stands in for the app's native key library libkey.so (com.garsafen.driver.jni.keyMethod).
 * Each method returns the Java system property "driver.key.<method name>" (null when unset);
 * tests set test values in pom.xml. No real key is held here.
 */
#include <jni.h>

static jstring prop(JNIEnv *env, const char *name) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
}

#define KEY(m) JNIEXPORT jstring JNICALL Java_com_garsafen_driver_jni_keyMethod_##m(JNIEnv *env, jclass cls) \
    { (void) cls; return prop(env, "driver.key." #m); }

KEY(onLinePrivateKey)
KEY(onLineMd5signkey)
KEY(offLinePrivateKey)
KEY(offLineMd5signkey)
KEY(CtripSignKey)
