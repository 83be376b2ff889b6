<html>
<head><title>Administration</title></head>
<body>
<h1>Administration</h1>
<p><a href="ListJobs">Scheduled jobs</a></p>
<p><a href="AddJobs">New job</a></p>
<p><a href="FileHandlerAdmin">Public files</a></p>
</body>
</html>
