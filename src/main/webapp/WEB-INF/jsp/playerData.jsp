<%@ page contentType="text/html" %>
<html>
<head><title>Player</title></head>
<body>
<pre>${data}</pre>
<p><a href="playerQuery.htm">Another player</a></p>
</body>
</html>
