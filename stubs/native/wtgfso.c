/* Stand-in for the native library wtgfso: the file system kept in the central database (classes
   oracle.lite.web.ifs.O8FS, O8File and O8SFT), in the tables FILE_TABLE, SFT and SDT. It reaches
   the database through JDBC, called back through JNI, on the URL the Java side gives a TNS name
   (util.TNSInfo). A file's BLOB is read whole into a cursor, changed there and written back when
   the cursor is closed; files of compression type 2 are stored zlib-compressed. */
#define _GNU_SOURCE
#include <jni.h>
#include <ctype.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>
#include <zlib.h>
#include "slots.h"

#define FN(cls, name) JNICALL Java_oracle_lite_web_ifs_##cls##_##name
#define SQL_MAX 4096

typedef struct { unsigned char *d; jint len, cap; int ctype, dirty, conn; char *upd; } Cur;

static Slots curs = SLOTS_INIT;
static jobject *conns;
static int nconn, pool, next;
static char lasterr[1024] = "";

static const char *jstr(JNIEnv *e, jstring s, char *buf, jsize size)
{
  jsize n = s ? (*e)->GetStringUTFLength(e, s) : 0;
  if (n >= size) n = 0;
  else if (n) (*e)->GetStringUTFRegion(e, s, 0, (*e)->GetStringLength(e, s), buf);
  buf[n] = 0;
  return buf;
}

/* Calls a method of o; does nothing while an exception is pending or o is null, so that a chain
   of calls needs one check at its end (failed). */
static jvalue call(JNIEnv *e, jobject o, const char *m, const char *sig, ...)
{
  jvalue r;
  jclass c;
  jmethodID id;
  va_list ap;
  r.j = 0;
  if (!o || (*e)->ExceptionCheck(e)) return r;
  c = (*e)->GetObjectClass(e, o);
  id = (*e)->GetMethodID(e, c, m, sig);
  (*e)->DeleteLocalRef(e, c);
  if (!id) return r;
  va_start(ap, sig);
  switch (strchr(sig, ')')[1]) {
    case 'V': (*e)->CallVoidMethodV(e, o, id, ap); break;
    case 'Z': r.z = (*e)->CallBooleanMethodV(e, o, id, ap); break;
    case 'I': r.i = (*e)->CallIntMethodV(e, o, id, ap); break;
    default: r.l = (*e)->CallObjectMethodV(e, o, id, ap);
  }
  va_end(ap);
  return r;
}

static jobject scall(JNIEnv *e, const char *cls, const char *m, const char *sig, ...)
{
  jobject r = NULL;
  jclass c;
  jmethodID id;
  va_list ap;
  if ((*e)->ExceptionCheck(e) || !(c = (*e)->FindClass(e, cls))) return NULL;
  if ((id = (*e)->GetStaticMethodID(e, c, m, sig))) {
    va_start(ap, sig);
    r = (*e)->CallStaticObjectMethodV(e, c, id, ap);
    va_end(ap);
  }
  return r;
}

/* takes a pending exception as the last error */
static int failed(JNIEnv *e)
{
  jthrowable x = (*e)->ExceptionOccurred(e);
  if (!x) return 0;
  (*e)->ExceptionClear(e);
  jstr(e, call(e, x, "toString", "()Ljava/lang/String;").l, lasterr, sizeof lasterr);
  (*e)->ExceptionClear(e);
  return 1;
}

/* closes a statement, keeping a pending exception */
static void done(JNIEnv *e, jobject st)
{
  jthrowable x = (*e)->ExceptionOccurred(e);
  (*e)->ExceptionClear(e);
  call(e, st, "close", "()V");
  (*e)->ExceptionClear(e);
  if (x) (*e)->Throw(e, x);
}

static jobject db(JNIEnv *e, int i)
{
  if (nconn) return conns[i % nconn];
  (*e)->ThrowNew(e, (*e)->FindClass(e, "java/sql/SQLException"), "file system not mounted");
  return NULL;
}

static jobject prepare(JNIEnv *e, jobject conn, const char *sql)
{
  return call(e, conn, "prepareStatement", "(Ljava/lang/String;)Ljava/sql/PreparedStatement;",
              (*e)->NewStringUTF(e, sql)).l;
}

/* The SQL of the Java side in the database's dialect: binds :n become ?, EMPTY_BLOB() an empty
   binary literal. */
static jstring sql_of(JNIEnv *e, jstring s, char *out)
{
  char in[SQL_MAX], *q = out;
  int quoted = 0;
  for (const char *p = jstr(e, s, in, SQL_MAX); *p; p++) {
    if (*p == '\'') quoted = !quoted;
    if (!quoted && *p == ':' && isdigit((unsigned char) p[1])) {
      *q++ = '?';
      while (isdigit((unsigned char) p[1])) p++;
    }
    else if (!quoted && !strncasecmp(p, "EMPTY_BLOB()", 12)) {
      q = stpcpy(q, "X''");
      p += 11;
    }
    else *q++ = *p;
  }
  *q = 0;
  return (*e)->NewStringUTF(e, out);
}

static int cur(int ptr, Cur **c)
{
  if (ptr && (*c = slot_get(&curs, ptr, 0))) return ptr;
  if (!(*c = calloc(1, sizeof **c))) return 0;
  (*c)->conn = __sync_fetch_and_add(&next, 1);
  return slot_put(&curs, *c);
}

static void cur_free(int id)
{
  Cur *c = slot_get(&curs, id, 1);
  if (c) {
    free(c->d);
    free(c->upd);
    free(c);
  }
}

static int room(Cur *c, jint len)
{
  unsigned char *d;
  if (len <= c->cap) return 1;
  if (!(d = realloc(c->d, len))) return 0;
  c->d = d;
  c->cap = len;
  return 1;
}

/* writes a changed BLOB back through "update <table> set <column>=? where ..." */
static int flush(JNIEnv *e, Cur *c)
{
  uLongf n = compressBound(c->len);
  unsigned char *z;
  jbyteArray a;
  jobject ps;
  if (!c->dirty || !c->upd) return 1;
  z = c->ctype == 2 ? malloc(n) : NULL;
  if (z && compress(z, &n, c->d, c->len) != Z_OK) n = 0;
  if (!z) n = c->len;
  if ((a = (*e)->NewByteArray(e, n))) (*e)->SetByteArrayRegion(e, a, 0, n, (jbyte *) (z ? z : c->d));
  free(z);
  ps = prepare(e, db(e, c->conn), c->upd);
  call(e, ps, "setBytes", "(I[B)V", 1, a);
  call(e, ps, "executeUpdate", "()I");
  done(e, ps);
  c->dirty = 0;
  return !failed(e);
}

JNIEXPORT void FN(O8FS, setPoolSize)(JNIEnv *e, jobject o, jint size)
{
  pool = size;
}

JNIEXPORT jstring FN(O8FS, getError)(JNIEnv *e, jclass cls)
{
  return (*e)->NewStringUTF(e, lasterr);
}

JNIEXPORT void FN(O8FS, unmount0)(JNIEnv *e, jobject o)
{
  while (nconn > 0) {
    call(e, conns[--nconn], "close", "()V");
    (*e)->ExceptionClear(e);
    (*e)->DeleteGlobalRef(e, conns[nconn]);
  }
  free(conns);
  conns = NULL;
}

/* connects as user/password to the central database of a TNS name (or a JDBC URL), with as many
   connections as the pool size asks for */
JNIEXPORT jboolean FN(O8FS, mount0)(JNIEnv *e, jobject o, jstring user, jstring password, jstring tns)
{
  char buf[SQL_MAX];
  jobject url = tns, c;
  int n = pool > 0 ? pool : 1;
  FN(O8FS, unmount0)(e, o);
  if (!(*e)->FindClass(e, "oracle/jdbc/driver/OracleDriver")) (*e)->ExceptionClear(e);
  if (strncmp(jstr(e, tns, buf, sizeof buf), "jdbc:", 5))
    url = scall(e, "oracle/lite/web/util/TNSInfo", "getJDBC_URL", "(Ljava/lang/String;)Ljava/lang/String;", tns);
  if (!(conns = calloc(n, sizeof *conns))) return JNI_FALSE;
  while (nconn < n && (c = scall(e, "java/sql/DriverManager", "getConnection",
      "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/sql/Connection;", url, user, password)))
    conns[nconn++] = (*e)->NewGlobalRef(e, c);
  if (failed(e) || nconn < n) {
    FN(O8FS, unmount0)(e, o);
    return JNI_FALSE;
  }
  return JNI_TRUE;
}

JNIEXPORT jboolean FN(O8FS, executeSQL)(JNIEnv *e, jclass cls, jstring sql)
{
  char q[SQL_MAX];
  jobject st = call(e, db(e, __sync_fetch_and_add(&next, 1)), "createStatement", "()Ljava/sql/Statement;").l;
  call(e, st, "execute", "(Ljava/lang/String;)Z", sql_of(e, sql, q));
  done(e, st);
  return !failed(e);
}

/* O8SFT: a directory's row in SFT (ID, NAME) and its link in SDT (PSFT_ID, SFT_ID) */
JNIEXPORT jint FN(O8SFT, createSFT)(JNIEnv *e, jobject o, jstring name, jint parent)
{
  jobject conn = db(e, __sync_fetch_and_add(&next, 1)), ps, rs;
  jint id = 0;
  ps = prepare(e, conn, "SELECT COALESCE(MAX(ID), 0) + 1 FROM SFT");
  rs = call(e, ps, "executeQuery", "()Ljava/sql/ResultSet;").l;
  if (call(e, rs, "next", "()Z").z) id = call(e, rs, "getInt", "(I)I", 1).i;
  done(e, ps);
  ps = prepare(e, conn, "INSERT INTO SFT (ID, NAME) VALUES (?, ?)");
  call(e, ps, "setInt", "(II)V", 1, id);
  call(e, ps, "setString", "(ILjava/lang/String;)V", 2, name);
  call(e, ps, "executeUpdate", "()I");
  done(e, ps);
  ps = prepare(e, conn, "INSERT INTO SDT (PSFT_ID, SFT_ID) VALUES (?, ?)");
  call(e, ps, "setInt", "(II)V", 1, parent);
  call(e, ps, "setInt", "(II)V", 2, id);
  call(e, ps, "executeUpdate", "()I");
  done(e, ps);
  return failed(e) ? 0 : id;
}

/* hands the sub-directories and files of a directory to setSFT and setFile */
JNIEXPORT void FN(O8SFT, loadSFT)(JNIEnv *e, jobject o, jint id)
{
  jobject conn = db(e, __sync_fetch_and_add(&next, 1)), ps, rs, a, b;
  ps = prepare(e, conn, "SELECT S.NAME, S.ID FROM SDT D, SFT S WHERE D.PSFT_ID = ? AND S.ID = D.SFT_ID");
  call(e, ps, "setInt", "(II)V", 1, id);
  rs = call(e, ps, "executeQuery", "()Ljava/sql/ResultSet;").l;
  while (call(e, rs, "next", "()Z").z) {
    a = call(e, rs, "getString", "(I)Ljava/lang/String;", 1).l;
    call(e, o, "setSFT", "(Ljava/lang/String;I)V", a, call(e, rs, "getInt", "(I)I", 2).i);
    (*e)->DeleteLocalRef(e, a);
  }
  done(e, ps);
  ps = prepare(e, conn, "SELECT NAME, ATTR, UT FROM FILE_TABLE WHERE SFT_ID = ?");
  call(e, ps, "setInt", "(II)V", 1, id);
  rs = call(e, ps, "executeQuery", "()Ljava/sql/ResultSet;").l;
  while (call(e, rs, "next", "()Z").z) {
    a = call(e, rs, "getString", "(I)Ljava/lang/String;", 1).l;
    b = call(e, rs, "getString", "(I)Ljava/lang/String;", 2).l;
    call(e, o, "setFile", "(Ljava/lang/String;Ljava/lang/String;I)V", a, b, call(e, rs, "getInt", "(I)I", 3).i);
    (*e)->DeleteLocalRef(e, a);
    (*e)->DeleteLocalRef(e, b);
  }
  done(e, ps);
  failed(e);
}

/* O8File: the int is a cursor; 0 makes a new one */

/* runs a statement with its one int bind; returns the cursor, 0 on failure */
JNIEXPORT jint FN(O8File, update)(JNIEnv *e, jobject o, jint ptr, jstring sql, jint value)
{
  char q[SQL_MAX];
  Cur *c;
  int id = cur(ptr, &c);
  jobject ps;
  if (!id) return 0;
  ps = call(e, db(e, c->conn), "prepareStatement", "(Ljava/lang/String;)Ljava/sql/PreparedStatement;",
            sql_of(e, sql, q)).l;
  if (strchr(q, '?')) call(e, ps, "setInt", "(II)V", 1, value);
  call(e, ps, "executeUpdate", "()I");
  done(e, ps);
  if (!failed(e)) return id;
  if (id != ptr) cur_free(id);
  return 0;
}

/* selects the BLOB of a file into the cursor; a writer's compressed file is inflated */
JNIEXPORT jint FN(O8File, getBlob0)(JNIEnv *e, jobject o, jint ptr, jstring sql, jint ctype)
{
  char q[SQL_MAX], t[64], col[64];
  const char *w;
  Cur *c;
  int id = cur(ptr, &c), found = 0;
  jobject st, rs;
  jbyteArray a = NULL;
  if (!id) return 0;
  st = call(e, db(e, c->conn), "createStatement", "()Ljava/sql/Statement;").l;
  rs = call(e, st, "executeQuery", "(Ljava/lang/String;)Ljava/sql/ResultSet;", sql_of(e, sql, q)).l;
  if ((found = call(e, rs, "next", "()Z").z)) a = call(e, rs, "getBytes", "(I)[B", 1).l;
  done(e, st);
  if (failed(e) || !found) {
    if (!found) strcpy(lasterr, "no data found");
    if (id != ptr) cur_free(id);
    return 0;
  }
  c->len = a ? (*e)->GetArrayLength(e, a) : 0;
  if (!room(c, c->len + 1)) return 0;
  if (a) (*e)->GetByteArrayRegion(e, a, 0, c->len, (jbyte *) c->d);
  c->ctype = ctype;
  c->dirty = 0;
  free(c->upd);
  c->upd = NULL;
  if ((w = strcasestr(q, " where ")) && sscanf(q, "%*s %63s %*s %63s", col, t) == 2 && (c->upd = malloc(strlen(q) + 64))) {
    size_t n = sprintf(c->upd, "update %s set %s=?%s", t, col, w);
    if (n > 11 && !strcasecmp(c->upd + n - 11, " for update")) c->upd[n - 11] = 0;
  }
  if (ctype == 2 && c->len) {
    uLongf n;
    unsigned char *d = NULL, *nd;
    int r = Z_BUF_ERROR;
    for (uLong cap = (uLong) c->len * 4 + 64; r == Z_BUF_ERROR && cap < (1u << 30) && (nd = realloc(d, cap)); cap *= 2) {
      d = nd;
      n = cap;
      r = uncompress(d, &n, c->d, c->len);
    }
    if (r == Z_OK) {
      free(c->d);
      c->d = d;
      c->len = c->cap = n;
    }
    else free(d);
  }
  return id;
}

JNIEXPORT jint FN(O8File, getLength0)(JNIEnv *e, jobject o, jint ptr)
{
  Cur *c = slot_get(&curs, ptr, 0);
  return c ? c->len : 0;
}

/* offsets are 1-based */
JNIEXPORT jint FN(O8File, read0)(JNIEnv *e, jobject o, jint ptr, jint offset, jbyteArray b, jint off, jint len)
{
  Cur *c = slot_get(&curs, ptr, 0);
  jint n = c && offset > 0 ? c->len - (offset - 1) : 0;
  if (n > len) n = len;
  if (n <= 0) return 0;
  (*e)->SetByteArrayRegion(e, b, off, n, (jbyte *) c->d + offset - 1);
  return n;
}

JNIEXPORT jint FN(O8File, write0)(JNIEnv *e, jobject o, jint ptr, jint offset, jbyteArray b, jint off, jint len)
{
  Cur *c = slot_get(&curs, ptr, 0);
  jint end = offset - 1 + len;
  if (!c || offset < 1 || !room(c, end)) {
    strcpy(lasterr, "invalid LOB write");
    return 0;
  }
  if (offset - 1 > c->len) memset(c->d + c->len, 0, offset - 1 - c->len);
  (*e)->GetByteArrayRegion(e, b, off, len, (jbyte *) c->d + offset - 1);
  if (end > c->len) c->len = end;
  c->dirty = 1;
  return len;
}

JNIEXPORT jboolean FN(O8File, trim0)(JNIEnv *e, jobject o, jint ptr, jint size)
{
  Cur *c = slot_get(&curs, ptr, 0);
  if (!c || size < 0 || size > c->len) {
    strcpy(lasterr, "invalid LOB trim");
    return JNI_FALSE;
  }
  c->len = size;
  c->dirty = 1;
  return JNI_TRUE;
}

/* releases a cursor, writing back what was changed */
JNIEXPORT void FN(O8File, close0)(JNIEnv *e, jobject o, jint ptr, jboolean wasModified)
{
  Cur *c = slot_get(&curs, ptr, 0);
  if (c) {
    flush(e, c);
    cur_free(ptr);
  }
}
