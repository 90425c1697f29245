/*
 * Looks up one player by first and last name and puts that player's printed stats into the model
 * as data. The request names are cut down to an initial, a dot and up to seven letters of the last
 * name. When a mapping marks that short key as shared, scopedName swaps it for a longer custom
 * key. readData then loads the player and seasons under the final key. Missing names or an unknown
 * player send the playerQuery view with an error message instead.
 */
package elmetix.web;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.HtmlUtils;

import elmetix.Util;
import elmetix.domain.Mapping;
import elmetix.domain.Player;
import elmetix.domain.Season;

public class PlayerQueryController extends AbstractDaoController {
	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest req,
			HttpServletResponse resp) throws Exception {

		String firstName, lastName, name;

		firstName = ServletRequestUtils.getStringParameter(req, "firstName");
		lastName = ServletRequestUtils.getStringParameter(req, "lastName");

		ModelAndView mav = super.handleRequestInternal(req, resp);
		
		if (!Util.isEmpty(firstName) && !Util.isEmpty(lastName)) {
			
			// The cut lastName is also the one that the not-found message shows.
			if (lastName.length() > 7)
				lastName = lastName.substring(0, 7);
			
			// Michael Jordan gives M.Jordan, which becomes M.JORDAN once uppercased.
			name = firstName.charAt(0) + "." + lastName;
			
			String contents = readData(name.toUpperCase(), firstName, lastName);
			
			if(Util.isEmpty(contents)) {
				
				mav.setViewName("playerQuery");
				// The names are escaped because this error string is markup that echoes request
				// input.
				mav.addObject("error", 
						"<p>" + HtmlUtils.htmlEscape(firstName) + " " + HtmlUtils.htmlEscape(lastName) + " was not found.</p>");
				
				return mav;
			}
			
			mav.addObject("data", contents);
			return mav;
		}
		
		mav.setViewName("playerQuery");
		mav.addObject("error", "<p>First and last name are both required.</p>");
		return mav;
	}

	String readData(String name, String first, String last) {
		
		name = scopedName(name, first, last);
		
		Player p = super.getDaoRepository().getPlayerDao().getByName(name);
		Season s = super.getDaoRepository().getSeasonDao().get(name, "", "Totals");
		List<Season> seasonList = super.getDaoRepository().getSeasonDao().getAllByName(name);
		
		// Both season lookups run before this check, and the empty result is what the caller
		// treats as not found.
		if(p == null)
			return "";
		
		return p.printData(s, seasonList);
	}
	
	
	String scopedName(String name, String first, String last) {

		Mapping m = super.getDaoRepository().getMappingDao().getByOriginal(name);
		
		// either this is the full name because there are no potential conflicts
		// OR it is already scoped
		if (m == null)
			return name;

		String original = name;
		name = null;
		int count = 1;

		// widen the first-name prefix until a custom mapping is found
		do {

			// Counting starts at a two-letter prefix, and the last name shrinks so the key stays
			// near nine characters: for Michael Jordan, count 2 gives MI.JORDAN, count 3 gives
			// MIC.JORDA, and so on up to count 8.
			count++;

			if (last.length() > 8 - count)
				last = last.substring(0, 8 - count);

			if (count <= first.length())
				name = (first.substring(0, count) + "." + last).toUpperCase();

			else {

				// Once the prefix would be longer than the first name, the whole first name plus 1
				// is used and cut to nine characters, so Michael gives MICHAEL1. at count 8.
				name = (first + "1." + last).toUpperCase();

				if (name.length() > 9)
					name = name.substring(0, 9);
			}

			m = super.getDaoRepository().getMappingDao().getByCustom(name);
		} while (m == null && count < 8);

		// no custom mapping fits this first name, so the player keeps the original name
		return m == null ? original : name;
	}


}
