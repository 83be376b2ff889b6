<html>
<head><title>JSP page</title></head>
<body>
<p>Hello from a JSP page, at <%= new java.util.Date() %>.</p>
</body>
</html>
