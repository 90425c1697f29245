/*
 * Integration tests of the web controllers. They run through the Spring context that the servlet
 * XML defines, on data freshly loaded by TestDatabase. Each request goes through MockMvc, and each
 * check reads either the view name or the rendered text that the controller puts under "data" or
 * "error" in the model.
 */
package elmetix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.NestedServletException;

import elmetix.TestDatabase;
import elmetix.apps.Lookup;
import elmetix.dao.SeasonDao;

/**
 * Requests through the Spring context that the DispatcherServlet loads, on data that Mapper and
 * Reader wrote.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/elmetix-servlet.xml")
public class WebTest {

	@Autowired
	private WebApplicationContext context;

	/**
	 * Injected from the same context, so it reads what the controllers read.
	 */
	@Autowired
	private SeasonDao seasonDao;

	private MockMvc mvc;

	@Before
	public void setUp() throws Exception {
		TestDatabase.load();
		// MockMvc is built after the load so every request sees the reset data.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * GETs the url with the given name and value pairs as parameters.
	 */
	private ModelAndView get(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
		// params must come in name/value pairs; an odd count fails on the missing value.
		for (int i = 0; i < params.length; i += 2)
			request.param(params[i], params[i + 1]);
		return mvc.perform(request).andReturn().getModelAndView();
	}

	private String data(ModelAndView mav) {
		// String.valueOf turns a missing entry into the text "null" instead of throwing. The text
		// also serves as the message of the assertions that fail.
		return String.valueOf(mav.getModel().get("data"));
	}

	@Test
	public void playerQueryShowsCareerTables() throws Exception {
		// First and last names are given in mixed case and as full first names, yet the query
		// finds the stored upper-case short name.
		ModelAndView mav = get("/playerQuery.htm", "firstName", "Michael", "lastName", "Jordan");
		assertEquals("playerData", mav.getViewName());
		String data = data(mav);
		assertTrue(data, data.contains("CAREER AVERAGES"));
		// The per-game row divides totals by games: 3106/82 = 37.9 minutes, 920/82 = 11.2 made,
		// 1892/82 = 23.1 attempts, and 920/1892 = 48.6 percent.
		assertTrue(data, data.contains("\n97 Bulls      82  82  37.9  11.2  23.1 48.6"));
		// The Totals row is bold and shows raw totals, not averages.
		assertTrue(data, data.contains("<b>   Totals     82  82  3106   920  1892 48.6"));
	}

	@Test
	public void playerQueryErrors() throws Exception {
		ModelAndView mav = get("/playerQuery.htm", "firstName", "Michael", "lastName", "");
		// On an error the form view comes back with a message, in place of the data view.
		assertEquals("playerQuery", mav.getViewName());
		assertEquals("<p>First and last name are both required.</p>", mav.getModel().get("error"));
		mav = get("/playerQuery.htm", "firstName", "Nobody", "lastName", "Here");
		assertEquals("playerQuery", mav.getViewName());
		assertEquals("<p>Nobody Here was not found.</p>", mav.getModel().get("error"));
		mav = get("/playerQuery.htm", "firstName", "Shaquille", "lastName", "O'Neal");
		// The apostrophe is escaped as &#39; before the name goes into the HTML message.
		assertEquals("<p>Shaquille O&#39;Neal was not found.</p>", mav.getModel().get("error"));
	}

	@Test
	public void playerQueryFindsMappedName() throws Exception {
		// The real name is found through its mapping, and the rows come back under the custom
		// name.
		String data = data(get("/playerQuery.htm", "firstName", "Grant", "lastName", "Hill"));
		assertTrue(data, data.contains("\n97 Pistons    80  80  3147   625  1259 49.6"));
	}

	@Test
	public void seasonRankerCareerTotalsOrderedByStat() throws Exception {
		ModelAndView mav = get("/seasonRanker.htm", "sum", "1", "order_by", "ast", "type", "totals");
		assertEquals("seasonRankings", mav.getViewName());
		String data = data(mav);
		// The rendered text begins with the WHERE and ORDER BY clause that was built. sum=1 with
		// type totals keeps only the Totals rows.
		assertTrue(data, data.startsWith("WHERE team = 'Totals' ORDER BY ast DESC\n"));
		assertTrue(data, data.indexOf("\nGR.HILL      Totals     80  80  3147") < data.indexOf("\nM.JORDAN     Totals"));
		// The descending sort puts the Totals rows in order of assists, so 352 comes ahead of 100.
		assertTrue(data, data.indexOf("\nM.JORDAN") < data.indexOf("\nD.RODMAN     Totals     70  50  2100"));
		assertTrue(data, data.indexOf("\nD.RODMAN") < data.indexOf("\nB.BENCH"));
	}

	@Test
	public void seasonRankerYearRangeWithConstraintPerGame() throws Exception {
		String data = data(get("/seasonRanker.htm", "sum", "0", "year_min", "1996", "year_max", "1997",
				"c1stat", "gp", "c1comp", ">=", "c1val", "80", "c2stat", "gs", "c2comp", ">=", "c2val", "80",
				"c3stat", "dq", "c3comp", "=", "c3val", "0", "c4stat", "stl", "c4comp", "<=", "c4val", "150",
				"order_by", "pts", "type", "per_game"));
		// Years are cut to two digits, 1996 to '96'. Constraint values go in as ? parameters and
		// are not spliced into the text, and the Totals rows are excluded.
		assertTrue(data, data.startsWith("WHERE year >= '96' AND year <= '97' AND gp >= ? AND gs >= ? AND dq = ? AND stl <= ?"
				+ " AND team != 'Totals' ORDER BY pts DESC\n"));
		assertTrue(data, data.contains("\nM.JORDAN  97 Bulls      82  82  37.9  11.2  23.1 48.6"));
		assertTrue(data, data.indexOf("\nM.JORDAN") < data.indexOf("\nGR.HILL   97 Pistons    80  80  39.3"));
		// The traded player's team rows have 30 and 40 games, so both fail gp >= 80.
		assertFalse(data, data.contains("RODMAN"));
		// a name or comparison that the form doesn't offer goes into no query
		try {
			get("/seasonRanker.htm", "sum", "1", "order_by", "pts/gp", "type", "totals");
			fail();
		} catch (NestedServletException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	/**
	 * A traded player's combined row, a short value in a report and the finds after a ranking.
	 */
	@Test
	public void slipsGiveRightResults() throws Exception {
		String data = data(get("/playerQuery.htm", "firstName", "Dennis", "lastName", "Rodman"));
		// The player page lists each team row separately and hides the composite row.
		assertTrue(data, data.contains("\n97 Bulls      40") && data.contains("\n97 Pistons    30"));
		assertFalse(data, data.contains("composite"));

		Lookup.main(new String[] { "single", "ppg" });
		File file = new File("report_single_ppg.HTML");
		String report = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		file.delete();
		// A value below one is written without its leading zero.
		assertTrue(report, report.contains("<td>B.BENCH</td>\n<td>PIS</td>\n<td align=\"right\">.04</td>"));

		// A ranking query made before getAll must not change what getAll returns; all ten loaded
		// season rows still come back.
		seasonDao.getAllByQuery("", 1);
		assertEquals(10, seasonDao.getAll().size());
	}
}
