-- Rows of the central repository that the code reads but never writes; run after schema.sql.
SET SCHEMA WEBTOGO;

-- The first repository user: ADMINISTRATOR with password ADMIN (the upper-cased password
-- encrypted by util/JupEncrypt), who may log on to the server (C) and administer it (P, S).
INSERT INTO USERS (ID, NAME, PASSWORD, FULLNAME, PRIVILEGE)
  VALUES (USERIDS.NEXTVAL, 'ADMINISTRATOR', '-B08596F321641F29863C6747920387EE634F8E55',
          'Administrator', 'CPS');

-- Bookmark protocols 0 to 10, without icons until JupACL's [ICON] loads them.
INSERT INTO BOOKMARK_PRO (PRO_ID, PRO_NAME) VALUES (0, 'file'), (1, 'http'), (2, 'https'),
  (3, 'ftp'), (4, 'gopher'), (5, 'news'), (6, 'nntp'), (7, 'telnet'), (8, 'wais'),
  (9, 'ldap'), (10, 'mailto');

-- Default MIME types: file extension, MIME type.
INSERT INTO MIMES (NAME, VALUE) VALUES ('html', 'text/html'), ('htm', 'text/html'),
  ('txt', 'text/plain'), ('css', 'text/css'), ('xml', 'text/xml'), ('gif', 'image/gif'),
  ('jpg', 'image/jpeg'), ('jpeg', 'image/jpeg'), ('png', 'image/png'),
  ('js', 'application/x-javascript'), ('pdf', 'application/pdf'), ('zip', 'application/zip'),
  ('jar', 'application/jar'), ('class', 'application/octet-stream'),
  ('exe', 'application/octet-stream');

-- The job the client's scheduler can run (AddJobs, SaveJob): the synchronisation of a user.
INSERT INTO JOB_NAMES (NAME, JOB_CLASS) VALUES ('Synchronization', 'oracle.lite.web.SyncClient');
