/*
 * Stand-in for the zlib part of the native library wtgos: the native halves of
 * oracle.lite.web.util.ZLibInputStream (inflate) and ZLibOutputStream (deflate), on zlib, reading
 * from and writing to the Java stream each one wraps. A stream is a small handle into a table,
 * since the Java side keeps it as the int that createObject returns.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <zlib.h>

#define CHUNK 16384

typedef struct
{
  z_stream z;
  int ended;
  Bytef in[CHUNK], out[CHUNK];
} Stream;

static Stream **table;
static int tableSize;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* Stores s and returns its handle (from 1), or 0 when there is no room. */
static jint put(Stream *s)
{
  int i;
  Stream **t;

  pthread_mutex_lock(&lock);
  for (i = 0; i < tableSize && table[i] != NULL; i++)
    ;
  if (i == tableSize && (t = realloc(table, (tableSize + 16) * sizeof *t)) != NULL)
  {
    table = t;
    tableSize += 16;
    memset(table + i, 0, 16 * sizeof *t);
  }
  if (i < tableSize)
    table[i] = s;
  pthread_mutex_unlock(&lock);
  return i < tableSize ? i + 1 : 0;
}

/* The stream of a handle; with drop set, the handle is freed too. */
static Stream *get(jlong ref, int drop)
{
  Stream *s = NULL;

  pthread_mutex_lock(&lock);
  if (ref > 0 && ref <= tableSize)
  {
    s = table[ref - 1];
    if (drop)
      table[ref - 1] = NULL;
  }
  pthread_mutex_unlock(&lock);
  return s;
}

static void fail(JNIEnv *env, const char *cls, const char *msg)
{
  jclass c = (*env)->FindClass(env, cls);
  if (c != NULL)
    (*env)->ThrowNew(env, c, msg != NULL ? msg : "zlib error");
}

static jint create(int deflating)
{
  Stream *s = calloc(1, sizeof *s);
  jint ref;

  if (s == NULL)
    return 0;
  if ((deflating ? deflateInit(&s->z, Z_DEFAULT_COMPRESSION) : inflateInit(&s->z)) != Z_OK)
  {
    free(s);
    return 0;
  }
  if ((ref = put(s)) == 0)
  {
    deflating ? deflateEnd(&s->z) : inflateEnd(&s->z);
    free(s);
  }
  return ref;
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_util_ZLibInputStream_createObject(JNIEnv *env, jobject self, jobject in)
{
  return create(0);
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_util_ZLibInputStream_deleteObject(JNIEnv *env, jobject self, jlong ref, jobject in)
{
  Stream *s = get(ref, 1);

  if (s == NULL)
    return -1;
  inflateEnd(&s->z);
  free(s);
  return 0;
}

/*
 * Inflates up to len bytes into b[start..], reading the wrapped stream as zlib needs more input.
 * Returns the count, -1 after the end of the compressed data, or 0 when the wrapped stream gave
 * nothing yet.
 */
JNIEXPORT jint JNICALL Java_oracle_lite_web_util_ZLibInputStream_read0(JNIEnv *env, jobject self, jlong ref,
    jobject in, jbyteArray b, jint start, jint len)
{
  Stream *s = get(ref, 0);
  jbyteArray buf = NULL;
  jmethodID read = NULL;
  uInt want;
  jint n;
  int r;

  if (s == NULL || len <= 0)
    return 0;
  want = len < CHUNK ? len : CHUNK;
  s->z.next_out = s->out;
  s->z.avail_out = want;
  while (!s->ended && s->z.avail_out == want)
  {
    if (s->z.avail_in == 0)
    {
      if (buf == NULL)
      {
        read = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, in), "read", "([BII)I");
        if (read == NULL || (buf = (*env)->NewByteArray(env, CHUNK)) == NULL)
          return 0;
      }
      n = (*env)->CallIntMethod(env, in, read, buf, 0, CHUNK);
      if ((*env)->ExceptionCheck(env))
        return 0;
      if (n < 0)
      {
        fail(env, "java/io/EOFException", "Unexpected end of ZLIB input stream");
        return 0;
      }
      if (n == 0)
        break;
      (*env)->GetByteArrayRegion(env, buf, 0, n, (jbyte *) s->in);
      s->z.next_in = s->in;
      s->z.avail_in = n;
    }
    r = inflate(&s->z, Z_NO_FLUSH);
    if (r == Z_STREAM_END)
      s->ended = 1;
    else if (r != Z_OK && r != Z_BUF_ERROR)
    {
      fail(env, "java/io/IOException", s->z.msg);
      return 0;
    }
  }
  n = want - s->z.avail_out;
  if (n > 0)
    (*env)->SetByteArrayRegion(env, b, start, n, (jbyte *) s->out);
  return n > 0 ? n : s->ended ? -1 : 0;
}

/* Deflates what is in s->z.next_in (all of it with Z_FINISH) and writes the output to out. */
static int drain(JNIEnv *env, Stream *s, jobject out, int flush)
{
  jmethodID write = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "write", "([BII)V");
  jbyteArray buf = (*env)->NewByteArray(env, CHUNK);
  jint n;

  if (write == NULL || buf == NULL)
    return -1;
  do
  {
    s->z.next_out = s->out;
    s->z.avail_out = CHUNK;
    deflate(&s->z, flush);
    n = CHUNK - s->z.avail_out;
    if (n > 0)
    {
      (*env)->SetByteArrayRegion(env, buf, 0, n, (jbyte *) s->out);
      (*env)->CallVoidMethod(env, out, write, buf, 0, n);
      if ((*env)->ExceptionCheck(env))
        return -1;
    }
  } while (s->z.avail_out == 0);
  (*env)->DeleteLocalRef(env, buf);
  return 0;
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_util_ZLibOutputStream_createObject(JNIEnv *env, jobject self, jobject out)
{
  return create(1);
}

/* Ends the compressed data on the wrapped stream, which stays open. */
JNIEXPORT jint JNICALL Java_oracle_lite_web_util_ZLibOutputStream_deleteObject(JNIEnv *env, jobject self, jlong ref, jobject out)
{
  Stream *s = get(ref, 1);
  int r;

  if (s == NULL)
    return -1;
  s->z.avail_in = 0;
  r = drain(env, s, out, Z_FINISH);
  deflateEnd(&s->z);
  free(s);
  return r;
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_util_ZLibOutputStream_write0(JNIEnv *env, jobject self, jlong ref,
    jobject out, jbyteArray b, jint start, jint len)
{
  Stream *s = get(ref, 0);
  jint done, n;

  if (s == NULL)
    return 0;
  for (done = 0; done < len; done += n)
  {
    n = len - done < CHUNK ? len - done : CHUNK;
    (*env)->GetByteArrayRegion(env, b, start + done, n, (jbyte *) s->in);
    if ((*env)->ExceptionCheck(env))
      return -1;
    s->z.next_in = s->in;
    s->z.avail_in = n;
    if (drain(env, s, out, Z_NO_FLUSH) != 0)
      return -1;
  }
  return len;
}
