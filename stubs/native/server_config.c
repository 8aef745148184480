/*
 * Stand-in for the native library "server_config" that com.ui.BusinessCardApplication loads in its
 * static block. Each of its seven native getters returns a setting read at run time: the Java
 * system property "server_config.<name>", else the environment variable "SERVER_CONFIG_<NAME>",
 * else a default pointing at this machine's server stand-in on loopback (stubs/java/stubs/server).
 * The URL defaults are built on the service setting, so setting server_config.service_name to
 * "http://127.0.0.1:<port>/" before the Application starts points every value at that server.
 * Nothing here is encoded or decoded.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_SERVICE "http://127.0.0.1:8080/"

/* Returns System.getProperty(name) as a new UTF-8 string (caller frees), or NULL. */
static char *system_property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) return NULL;
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) return NULL;
    jstring key = (*env)->NewStringUTF(env, name);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    (*env)->DeleteLocalRef(env, key);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    if (value == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = chars != NULL ? strdup(chars) : NULL;
    if (chars != NULL) (*env)->ReleaseStringUTFChars(env, value, chars);
    (*env)->DeleteLocalRef(env, value);
    return copy;
}

/* The setting "name": property server_config.<name>, else env SERVER_CONFIG_<NAME>; NULL if unset. */
static char *setting(JNIEnv *env, const char *name) {
    char key[128];
    snprintf(key, sizeof key, "server_config.%s", name);
    char *value = system_property(env, key);
    if (value != NULL) return value;
    snprintf(key, sizeof key, "SERVER_CONFIG_%s", name);
    for (char *c = key; *c; c++) {
        if (*c >= 'a' && *c <= 'z') *c = (char) (*c - 'a' + 'A');
    }
    const char *from_env = getenv(key);
    return from_env != NULL ? strdup(from_env) : NULL;
}

/* The setting "name", or the service setting followed by default_path when it is unset. */
static jstring value_of(JNIEnv *env, const char *name, const char *default_path, int on_service) {
    char *value = setting(env, name);
    if (value == NULL) {
        char *service = on_service ? setting(env, "service_name") : NULL;
        const char *base = on_service ? (service != NULL ? service : DEFAULT_SERVICE) : "";
        size_t size = strlen(base) + strlen(default_path) + 1;
        value = malloc(size);
        if (value != NULL) snprintf(value, size, "%s%s", base, default_path);
        free(service);
    }
    jstring result = (*env)->NewStringUTF(env, value != NULL ? value : "");
    free(value);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getServiceName(JNIEnv *env, jobject self) {
    return value_of(env, "service_name", DEFAULT_SERVICE, 0);
}

/* Relative: the Application puts serviceName in front of it with no separator. */
JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getBaseUrl(JNIEnv *env, jobject self) {
    return value_of(env, "base_url", "api/public/api/", 0);
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getBucketName(JNIEnv *env, jobject self) {
    return value_of(env, "bucket_name", "storage/", 1);
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getAdvBaseUrl(JNIEnv *env, jobject self) {
    return value_of(env, "adv_base_url", "api/public/api/", 1);
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getTutorialVideoUrl(JNIEnv *env, jobject self) {
    return value_of(env, "tutorial_video_url", "storage/video/tutorial.mp4", 1);
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getImageBucketName(JNIEnv *env, jobject self) {
    return value_of(env, "image_bucket_name", "storage/images/", 1);
}

JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getFontBucketName(JNIEnv *env, jobject self) {
    return value_of(env, "font_bucket_name", "storage/fonts/", 1);
}
