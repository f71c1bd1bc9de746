/*
 * The AlderioDisplay library behind NativeHelper: INIT checks that the app runs under its own
 * package name, and the other functions hand wm and input commands to
 * RootPermissionHelper.execRootCommand, which writes them to the shared su shell.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static const char *PACKAGE_NAME = "cn.alderio.displayhelper";

static jboolean execRootCommand(JNIEnv *env, const char *command) {
	jclass helper = (*env)->FindClass(env, "cn/alderio/displayhelper/RootPermissionHelper");
	if (helper == NULL) {
		return JNI_FALSE;
	}
	jmethodID exec = (*env)->GetStaticMethodID(env, helper, "execRootCommand", "(Ljava/lang/String;)Z");
	if (exec == NULL) {
		return JNI_FALSE;
	}
	jstring jcommand = (*env)->NewStringUTF(env, command);
	return (*env)->CallStaticBooleanMethod(env, helper, exec, jcommand);
}

JNIEXPORT jboolean JNICALL Java_cn_alderio_displayhelper_NativeHelper_INIT(JNIEnv *env, jclass clazz, jobject ctx) {
	if (ctx == NULL) {
		return JNI_FALSE;
	}
	jclass contextClass = (*env)->GetObjectClass(env, ctx);
	jmethodID getPackageName = (*env)->GetMethodID(env, contextClass, "getPackageName", "()Ljava/lang/String;");
	jstring name = (jstring) (*env)->CallObjectMethod(env, ctx, getPackageName);
	if (name == NULL) {
		return JNI_FALSE;
	}
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	jboolean genuine = strcmp(chars, PACKAGE_NAME) == 0;
	(*env)->ReleaseStringUTFChars(env, name, chars);
	return genuine;
}

JNIEXPORT jboolean JNICALL Java_cn_alderio_displayhelper_NativeHelper_ChangeDisplayDensity(JNIEnv *env, jclass clazz, jint density) {
	char command[64];
	snprintf(command, sizeof(command), "wm density %d", density);
	return execRootCommand(env, command);
}

JNIEXPORT jboolean JNICALL Java_cn_alderio_displayhelper_NativeHelper_ChangeDisplaySize(JNIEnv *env, jclass clazz, jint width, jint height) {
	char command[64];
	snprintf(command, sizeof(command), "wm size %dx%d", width, height);
	return execRootCommand(env, command);
}

JNIEXPORT void JNICALL Java_cn_alderio_displayhelper_NativeHelper_keyBack(JNIEnv *env, jclass clazz) {
	execRootCommand(env, "input keyevent 4");
}

JNIEXPORT void JNICALL Java_cn_alderio_displayhelper_NativeHelper_keyHome(JNIEnv *env, jclass clazz) {
	execRootCommand(env, "input keyevent 3");
}

JNIEXPORT void JNICALL Java_cn_alderio_displayhelper_NativeHelper_keyMenu(JNIEnv *env, jclass clazz) {
	execRootCommand(env, "input keyevent 82");
}
