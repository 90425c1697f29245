<%@ page contentType="text/html" %>
<html>
<head><title>Season rankings</title></head>
<body>
<pre>${data}</pre>
<p><a href="seasonRanker.jsp">Another ranking</a></p>
</body>
</html>
