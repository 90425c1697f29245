<%@ page contentType="text/html" %>
<%@ taglib prefix="elmetix" uri="/WEB-INF/elmetix.tld" %>
<html>
<head><title>Reports</title></head>
<body>
<form action="reports.jsp" method="get">
	<select name="stat">
		<option value="0">ppg</option><option value="1">pts</option><option value="2">rpg</option><option value="3">reb</option>
		<option value="4">apg</option><option value="5">ast</option><option value="6">stl</option><option value="7">blk</option>
		<option value="8">to</option><option value="9">fgp</option><option value="10">fga</option><option value="11">fgm</option>
		<option value="12">ftp</option><option value="13">fta</option><option value="14">ftm</option><option value="15">tpp</option>
		<option value="16">tpa</option><option value="17">tpm</option><option value="18">tsp</option>
	</select>
	<select name="time"><option value="0">single</option><option value="1">career</option></select>
	<input type="submit" value="Show">
</form>
<% if (request.getParameter("stat") != null) { %>
<iframe src="${elmetix:getFileName(param.stat, param.time)}" width="100%" height="600"></iframe>
<% } %>
</body>
</html>
