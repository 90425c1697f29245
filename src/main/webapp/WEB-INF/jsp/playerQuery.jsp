<%@ page contentType="text/html" %>
<html>
<head><title>Player query</title></head>
<body>
${error}
<form action="playerQuery.htm" method="get">
	First name <input name="firstName">
	Last name <input name="lastName">
	<input type="submit" value="Find">
</form>
</body>
</html>
