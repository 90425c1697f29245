<%@ page contentType="text/html" import="elmetix.web.SeasonRankerController" %>
<%
	StringBuilder options = new StringBuilder();
	for (String stat : SeasonRankerController.stats)
		options.append("<option>").append(stat).append("</option>");
%>
<html>
<head><title>Season ranker</title></head>
<body>
<form action="seasonRanker.htm" method="get">
<p>
	<select name="sum"><option value="0">Seasons from</option><option value="1">Career totals</option></select>
	<input name="year_min" value="1996" size="4"> to <input name="year_max" value="2000" size="4">
</p>
<p>
	Qualified by <select name="qual">
		<option value="">none</option>
		<option>pts_per_g_req</option><option>trb_per_g_req</option><option>ast_per_g_req</option><option>stl_per_g_req</option>
		<option>blk_per_g_req</option><option>fg_pct_req</option><option>fg3_pct_req</option><option>ft_pct_req</option>
	</select>
</p>
<% for (int i = 1; i <= 4; i++) { %>
<p>
	Where <select name="c<%= i %>stat"><%= options %></select>
	<select name="c<%= i %>comp"><option>&gt;=</option><option>&lt;=</option><option>=</option></select>
	<input name="c<%= i %>val" size="5">
</p>
<% } %>
<p>Order by <select name="order_by"><%= options %></select> <input type="checkbox" name="order_by_asc" value="1"> ascending</p>
<p>
	<select name="type"><option value="per_game">Per game</option><option value="per_minute">Per minute, per</option><option value="totals">Totals</option></select>
	<input name="per_minute_base" value="36" size="3"> minutes
</p>
<p><input type="submit" value="Rank"></p>
</form>
</body>
</html>
