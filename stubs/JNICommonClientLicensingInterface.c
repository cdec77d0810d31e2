/*
 * Stand-in for the native library JNICommonClientLicensingInterface and the FNO and FNE licence
 * servers behind it, which can't be had here. As a licence server's stand-in it always refuses.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

#define JNI(type, name) JNIEXPORT type JNICALL Java_msi_cll_CommonClientLicensingInterface_##name
#define FIELD(name, type) #name, "Lmsi/cll/" #type ";"
#define SELF JNIEnv *env, jobject self
#define FNO 1
#define FNE 2

/** A client's native state: the three codes and the server URLs that its ConfigInfo holds. */
typedef struct
{
    int error, flx, cll, urls;
} State;

static jfieldID fid(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, sig);
}

static jobject field(SELF, const char *name, const char *sig)
{
    return (*env)->GetObjectField(env, self, fid(env, self, name, sig));
}

/** True for a string that is neither null nor empty. */
static int str(JNIEnv *env, jobject s)
{
    return s && (*env)->GetStringLength(env, s) > 0;
}

/** The client's state, codes cleared unless keep; throws IllegalStateException once disposed. */
static State *state(SELF, int keep)
{
    jlong ref = (*env)->GetLongField(env, self, fid(env, self, "ccli_ref", "J"));
    State *s = (State *) (intptr_t) ref;
    if (!s)
    {
        jclass illegal = (*env)->FindClass(env, "java/lang/IllegalStateException");
        (*env)->ThrowNew(env, illegal, "disposed");
    }
    else if (!keep)
    {
        s->error = s->flx = s->cll = 0;
    }
    return s;
}

static int readable(JNIEnv *env, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    int ok = f && (fgetc(f), !ferror(f));
    if (f)
    {
        fclose(f);
    }
    (*env)->ReleaseStringUTFChars(env, path, p);
    return ok;
}

/**
 * Refuses a call, setting the first code that fails in the order: argument (argsOk), file (a
 * non-null file), server URL (the bits of need), refusal. Answers the named field of the client.
 */
static jobject refuse(SELF, int argsOk, jstring file, int need, const char *name, const char *sig)
{
    State *s = state(env, self, 0);
    if (!s)
    {
        return NULL;
    }
    s->error = 1;
    if (!argsOk)
    {
        s->cll = 1;
    }
    else if (file && !readable(env, file))
    {
        s->cll = 2;
    }
    else if (need & ~s->urls)
    {
        s->cll = 3;
    }
    else
    {
        s->flx = 1;
    }
    return name ? field(env, self, name, sig) : NULL;
}

/** The capability calls: the server's answer, none, goes through updateDevCapResponse. */
static jobject capability(SELF, jobject request)
{
    refuse(env, self, request != NULL, NULL, FNO, NULL, NULL);
    if ((*env)->ExceptionCheck(env))
    {
        return NULL;
    }
    jmethodID update = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self),
                                           "updateDevCapResponse", "([BI)V");
    (*env)->CallVoidMethod(env, self, update, (*env)->NewByteArray(env, 0), 0);
    return (*env)->ExceptionCheck(env) ? NULL
        : field(env, self, FIELD(deviceCapabilityResponse, DeviceCapabilityResponse));
}

JNI(void, Initialize)(SELF, jobject cfg, jobject dev)
{
    State *s = calloc(1, sizeof *s);
    (*env)->SetLongField(env, self, fid(env, self, "ccli_ref", "J"), (jlong) (intptr_t) s);
    if (!cfg || !dev)
    {
        s->error = s->cll = 1;
        return;
    }
    s->urls = (str(env, field(env, cfg, "fnoServerURL", "Ljava/lang/String;")) ? FNO : 0)
        | (str(env, field(env, cfg, "fneServerURL", "Ljava/lang/String;")) ? FNE : 0);
    (*env)->SetObjectField(env, self, fid(env, self, FIELD(deviceInfo, DeviceInfo)), dev);
}

JNI(void, Dispose)(SELF)
{
    jfieldID ref = fid(env, self, "ccli_ref", "J");
    free((void *) (intptr_t) (*env)->GetLongField(env, self, ref));
    (*env)->SetLongField(env, self, ref, 0);
}

JNI(jint, Error)(SELF)
{
    State *s = state(env, self, 1);
    return s ? s->error : 0;
}

JNI(jint, ExtendedFlxError)(SELF)
{
    State *s = state(env, self, 1);
    return s ? s->flx : 0;
}

JNI(jint, ExtendedCllError)(SELF)
{
    State *s = state(env, self, 1);
    return s ? s->cll : 0;
}

JNI(jstring, getVersion)(SELF)
{
    return state(env, self, 0) ? (*env)->NewStringUTF(env, "stand-in 1.0") : NULL;
}

JNI(jobject, getDeviceInfo)(SELF)
{
    return state(env, self, 0) ? field(env, self, FIELD(deviceInfo, DeviceInfo)) : NULL;
}

JNI(jobject, getEntitlementDetails)(SELF, jstring id, jint batchSize)
{
    return refuse(env, self, str(env, id), NULL, FNO,
                  FIELD(entitlementResponse, GetEntitlementResponse));
}

JNI(jobject, activateDevice)(SELF, jobject request, jint timeout)
{
    return refuse(env, self, request != NULL, NULL, FNO, FIELD(deviceResponse, DeviceResponse));
}

JNI(jobject, refreshDevice)(SELF, jobject request)
{
    return refuse(env, self, request != NULL, NULL, FNO, FIELD(deviceResponse, DeviceResponse));
}

JNI(jboolean, deactivateDevice)(SELF, jobject dev)
{
    refuse(env, self, dev != NULL, NULL, FNO, NULL, NULL);
    return JNI_FALSE;
}

JNI(jobject, sendUsageInfo)(SELF, jobject request)
{
    return refuse(env, self, request != NULL, NULL, FNO, FIELD(statusResponse, StatusResponse));
}

JNI(jobject, getDevicesQuery)(SELF, jstring activationId, jstring deviceId, jint batchSize)
{
    return refuse(env, self, str(env, activationId) && str(env, deviceId), NULL, FNO,
                  "deviceIdList", "Ljava/util/LinkedList;");
}

JNI(jobject, sendRequestToFNOServer)(SELF, jobject request)
{
    return capability(env, self, request);
}

JNI(jobject, sendRefreshRequestToFNOServer)(SELF, jobject request)
{
    return capability(env, self, request);
}

JNI(jobject, queryFeaturesFromFNEServer)(SELF, jobject info, jboolean refreshCache)
{
    return refuse(env, self, info != NULL, NULL, FNE,
                  FIELD(queryFeatureResponse, QueryFeatureResponse));
}

JNI(jobject, processOfflineResponse)(SELF, jstring path)
{
    return refuse(env, self, str(env, path), path, 0, FIELD(deviceResponse, DeviceResponse));
}

JNI(jobject, queryFeaturesFromFile)(SELF, jstring file, jobject info, jboolean async)
{
    return refuse(env, self, str(env, file) && info, file, 0,
                  FIELD(queryFeatureResponse, QueryFeatureResponse));
}

JNI(jboolean, uploadOfflineResponseToFNEServer)(SELF, jstring path)
{
    refuse(env, self, str(env, path), path, FNE, NULL, NULL);
    return JNI_FALSE;
}

JNI(jobject, acquireLicense)(SELF, jobject counts)
{
    return refuse(env, self, counts != NULL, NULL, 0,
                  FIELD(acquireLicenseResponse, AcquireLicenseResponse));
}

JNI(jobject, releaseLicense)(SELF, jobject acquired)
{
    return refuse(env, self, acquired != NULL, NULL, 0, FIELD(statusResponse, StatusResponse));
}

JNI(jobject, queryFeatures)(SELF, jobject info)
{
    return refuse(env, self, info != NULL, NULL, 0,
                  FIELD(queryFeatureResponse, QueryFeatureResponse));
}

JNI(jobject, queryFeaturesFromResponse)(SELF, jobject response, jobject info)
{
    int ok = response && info
        && (*env)->GetIntField(env, response, fid(env, response, "binaryResponseSize", "I")) > 0;
    return refuse(env, self, ok, NULL, 0, FIELD(queryFeatureResponse, QueryFeatureResponse));
}
