rem Creates the application's tables, sequences and other objects in the
rem schema WTG_SCHEMA with the scripts beside this one.
@@tables.sql
@@sequences.sql
@@ddls.sql
