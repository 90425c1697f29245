/*
 * Builds a season ranking by assembling a where clause from request parameters: a year range, one
 * qualifying minimum, up to four stat constraints, a totals filter and an order. Constraint values
 * go into a separate parameter list behind ? placeholders. Stat names, comparisons and the order
 * column must pass the allowed lists. The clause, a 100-row limit and the values go to the season
 * DAO, and the returned seasons become a fixed-width text report stored as the model's data.
 */
package elmetix.web;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.servlet.ModelAndView;

import elmetix.Util;
import elmetix.domain.Season;

public class SeasonRankerController extends AbstractDaoController {

	/** Season properties that a constraint or the order can name */
	public static final List<String> stats = Arrays.asList("pts", "gp", "gs", "fgm", "fga", "tpm", "tpa",
			"ftm", "fta", "off", "def", "ast", "pf", "dq", "stl", "to", "blk");

	/** Comparisons that a constraint can make */
	static final List<String> comparisons = Arrays.asList(">=", "<=", "=");

	/**
	 * @return the value when it is one of the allowed ones; any other text is refused, as it
	 * would go into the query as it is
	 */
	static String allowed(String value, List<String> allowedValues) {
		// contains(null) is false for these lists, so a missing parameter is refused the same way
		// as unknown text.
		if (!allowedValues.contains(value))
			throw new IllegalArgumentException("Not allowed in a ranking: " + value);
		return value;
	}

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest req,
			HttpServletResponse resp) throws Exception {

		List<Season> seasonList = null;
		// Every piece begins with " AND", and the first one is removed later, so pieces can be
		// added in any combination.
		StringBuilder whereClause = new StringBuilder("WHERE");
		// the constraints' values, in the order of their ? in the where clause
		List<Object> params = new ArrayList<Object>();
		String year_min, year_max;
		int yearMin, yearMax;

		// Year Range Section
		if (ServletRequestUtils.getStringParameter(req, "sum").equals("0")) {

			year_min = ServletRequestUtils.getStringParameter(req, "year_min");
			year_max = ServletRequestUtils.getStringParameter(req, "year_max");

			yearMin = Integer.parseInt(year_min);
			yearMax = Integer.parseInt(year_max);

			// strip off the first two digits of years
			year_min = year_min.substring(2);
			year_max = year_max.substring(2);

			if (yearMax >= yearMin) {

				// Years are stored as two-digit text, so a range crossing 2000 wraps: 1998 to 2003
				// gives year >= '98' OR year <= '03', while 2001 to 2005 uses AND. A range whose
				// end comes before its start adds no year filter.
				if (yearMin < 2000 && yearMax >= 2000)
					whereClause.append(" AND (year >= '" + year_min + "' OR year <= '" + year_max + "')");

				else
					whereClause.append(" AND year >= '" + year_min + "' AND year <= '" + year_max + "'");

			}
		}

		// ADVANCED
		// ***********************************************************
		if (!Util.isEmpty(ServletRequestUtils.getStringParameter(req, "qual"))) {
			
			// Each qual value matches at most one of these, and an unknown value adds nothing.
			if (ServletRequestUtils.getStringParameter(req, "qual").equals(
					"pts_per_g_req"))
				whereClause.append(" AND (gp >= 70 OR pts >= 1400)");

			if (ServletRequestUtils.getStringParameter(req, "qual").equals(
					"trb_per_g_req"))
				whereClause.append(" AND (gp >= 70 OR (off + def) >= 800)");

			if (ServletRequestUtils.getStringParameter(req, "qual").equals(
					"ast_per_g_req"))
				whereClause.append(" AND (gp >= 70 OR ast >= 400)");

			if (ServletRequestUtils.getStringParameter(req, "qual").equals(
					"stl_per_g_req"))
				whereClause.append(" AND (gp >= 70 OR stl >= 125)");

			if (ServletRequestUtils.getStringParameter(req, "qual").equals(
					"blk_per_g_req"))
				whereClause.append(" AND (gp >= 70 OR blk >= 100)");

			if (ServletRequestUtils.getStringParameter(req, "qual").equals(
					"fg_pct_req"))
				whereClause.append(" AND fgm >= 300");

			if (ServletRequestUtils.getStringParameter(req, "qual").equals(
					"fg3_pct_req"))
				whereClause.append(" AND tpm >= 55");

			if (ServletRequestUtils.getStringParameter(req, "qual").equals(
					"ft_pct_req"))
				whereClause.append(" AND ftm >= 125");
		}

		// FIRST CONSTRAINT
		if (!Util.isEmpty(ServletRequestUtils.getStringParameter(req, "c1stat"))
				&& !Util.isEmpty(ServletRequestUtils.getStringParameter(req, "c1val"))) {
			// Stat and comparison are checked before they enter the text, and the value is bound
			// through the ?, appended in the same step so params keeps the placeholders' order.
			whereClause.append(" AND " + allowed(ServletRequestUtils.getStringParameter(req, "c1stat"), stats) + " "
					+ allowed(ServletRequestUtils.getStringParameter(req, "c1comp"), comparisons) + " ?");
			// A non-numeric value makes getIntParameter throw, which fails the request.
			params.add(ServletRequestUtils.getIntParameter(req, "c1val"));
		}

		// SECOND CONSTRAINT
		if (!Util.isEmpty(ServletRequestUtils.getStringParameter(req, "c2stat"))
				&& !Util.isEmpty(ServletRequestUtils.getStringParameter(req, "c2val"))) {
			whereClause.append(" AND " + allowed(ServletRequestUtils.getStringParameter(req, "c2stat"), stats) + " "
					+ allowed(ServletRequestUtils.getStringParameter(req, "c2comp"), comparisons) + " ?");
			params.add(ServletRequestUtils.getIntParameter(req, "c2val"));

		}

		// THIRD CONSTRAINT
		if (!Util.isEmpty(ServletRequestUtils.getStringParameter(req, "c3stat"))
				&& !Util.isEmpty(ServletRequestUtils.getStringParameter(req, "c3val"))) {
			whereClause.append(" AND " + allowed(ServletRequestUtils.getStringParameter(req, "c3stat"), stats) + " "
					+ allowed(ServletRequestUtils.getStringParameter(req, "c3comp"), comparisons) + " ?");
			params.add(ServletRequestUtils.getIntParameter(req, "c3val"));

		}

		// FOURTH CONSTRAINT
		if (!Util.isEmpty(ServletRequestUtils.getStringParameter(req, "c4stat"))
				&& !Util.isEmpty(ServletRequestUtils.getStringParameter(req, "c4val"))) {
			whereClause.append(" AND " + allowed(ServletRequestUtils.getStringParameter(req, "c4stat"), stats) + " "
					+ allowed(ServletRequestUtils.getStringParameter(req, "c4comp"), comparisons) + " ?");
			params.add(ServletRequestUtils.getIntParameter(req, "c4val"));

		}
		
		
		// One team filter is always added, so the clause always has a condition after WHERE.
		if (ServletRequestUtils.getStringParameter(req, "sum").equals("1"))
			whereClause.append(" AND team = 'Totals'");
		
		else
			whereClause.append(" AND team != 'Totals'");
		
		// A missing order_by or one not in the list throws, and any non-empty order_by_asc sorts
		// ascending.
		whereClause.append(" ORDER BY " + allowed(ServletRequestUtils.getStringParameter(req, "order_by"), stats));

		if (!Util.isEmpty(ServletRequestUtils.getStringParameter(req, "order_by_asc")))
			whereClause.append(" ASC");
		else
			whereClause.append(" DESC");
		
		// limit to 100 rows returned
		int maxResults = 100;
			
		// Only the first " AND" is dropped, so "WHERE AND gp >= 70 AND ..." becomes "WHERE gp >=
		// 70 AND ...".
		String whereClauseString = whereClause.toString().replaceFirst(" AND", "");
		
		if(whereClauseString.equals("WHERE"))
			whereClauseString = "";

		seasonList = super.getDaoRepository().getSeasonDao().getAllByQuery(whereClauseString, maxResults, params.toArray());
		
		// create top row heading
		StringBuilder report = new StringBuilder(whereClauseString + "\n\n");

		report.append("                                                                                                          REBOUNDS\n");
		report.append("NAME      YR TM         GP  GS   MIN   FGM   FGA  FG%  3PM  3PA  3P%  FTM  FTA  FT%  STL  BLK   TO   PF  OFF   TOT   AST   PTS\n");

		// create body
		Iterator<Season> itr = seasonList.iterator();
		Season s;
		
		String type = ServletRequestUtils.getStringParameter(req, "type");
		// For a type other than per_game or per_minute the divisor stays -1 on every row.
		double divisor = -1;
		
		while (itr.hasNext()) {

			s = itr.next();
			
			if(type.equals("per_game"))
				divisor = s.getGp();
			
			// Minutes are counted in blocks of per_minute_base, which must be present and numeric:
			// 2880 minutes with base 36 gives a divisor of 80.
			if(type.equals("per_minute"))
				divisor = s.getMin() / Double.parseDouble(ServletRequestUtils.getStringParameter(req, "per_minute_base"));
				
			report.append(s.customFill(divisor) + "\n");
		}
		
		// The configured view is kept, and only the report is added to the model.
		ModelAndView mav = super.handleRequestInternal(req, resp);
		mav.addObject("data", report);
		return mav;
	}

}
