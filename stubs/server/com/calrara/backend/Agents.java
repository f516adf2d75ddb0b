package com.calrara.backend;

import static com.calrara.backend.Backend.eq;
import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the agents, agencies and developers. Everybody finds them (home,
 * the search by city, area, company and company type, the search by name), sees one's listings
 * and a company's team, and saves them as favourites; a company sees its members' listings and
 * projects and removes a member. Agents are the users of Role agent or developer, answered as the
 * app's OtherAgent with their counts and whether the asking user saved them.
 */
final class Agents {

    static final String FAVOURITES = "favourite_agents";

    private static final String NO_DATA = "No Data Found.";
    private static final String NO_AGENT = "No agent found against this id";
    private static final String NO_COMPANY = "No company found against this id";
    private static final int HOME_AGENTS = 10;

    private Agents() {
    }

    static void register(Backend b) {
        b.on("getHomeAgents", r -> home(b, r, "agent", "No agents found in this city."));
        b.on("getHomeDevelopers", r -> home(b, r, "developer", "No developers found in this city."));
        b.on("getCitiesAgentSearch", r -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (String city : cities(b)) {
                cities.add(entry("city", city));
            }
            return ok(cities);
        });
        b.on("getAreasAndCompaniesAgentSearch", r -> {
            List<Map<String, Object>> areas = new ArrayList<>();
            List<Map<String, Object>> companies = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Map<String, Object> user : professionals(b, r.get("userType"), r.get("city"))) {
                String dealAreas = text(user.get("agents_deal_areas"));
                if (!dealAreas.isEmpty()) {
                    areas.add(entry("area", dealAreas));
                }
                String company = text(user.get("company"));
                if (!company.isEmpty() && names.stream().noneMatch(company::equalsIgnoreCase)) {
                    names.add(company);
                    companies.add(entry("company", company));
                }
            }
            return ok(areas, companies);
        });
        b.on("getAgentAgentsBYAdvanceSearch", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> user : professionals(b, r.get("userType"), r.get("city"))) {
                if (inList(r.get("area"), user.get("agents_deal_areas")) && matches(r.get("company"), user.get("company"))
                        && matches(r.get("type"), companyType(b, user))) {
                    found.add(user);
                }
            }
            return agentsPage(b, found, r.get("user_id"), r.integer("minlist"), r.integer("maxlist"));
        });
        b.on("getAgentsByNameText", r -> {
            String text = r.get("text").trim().toLowerCase(Locale.US);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> user : professionals(b, r.get("userType"), r.get("city"))) {
                String name = (text(user.get("f_name")) + " " + text(user.get("l_name"))).toLowerCase(Locale.US);
                if (name.contains(text) || text(user.get("company")).toLowerCase(Locale.US).contains(text)) {
                    found.add(user);
                }
            }
            return agentsPage(b, found, r.get("user_id"), 0, 0);
        });
        b.on("getOtherAgentsListings", r -> {
            if (user(b, r.get("agent_id")) == null) {
                return fail(NO_AGENT);
            }
            List<Map<String, Object>> found = Listings.ranked(b, eq("user_id", r.get("agent_id")));
            List<Map<String, Object>> listings = new ArrayList<>();
            for (Map<String, Object> row : positions(found, r.integer("minlist"), r.integer("maxlist"))) {
                listings.add(Listings.listingReply(b, row, r.get("user_id")));
            }
            return ok(listings, String.valueOf(found.size()));
        });
        b.on("getSavedAgents", r -> {
            List<Map<String, Object>> saved = new ArrayList<>();
            List<Map<String, Object>> favourites = b.all(FAVOURITES, eq("user_id", r.get("user_id")));
            for (int i = favourites.size() - 1; i >= 0; i--) {
                Map<String, Object> agent = user(b, String.valueOf(favourites.get(i).get("agent_id")));
                if (agent != null) {
                    saved.add(agent);
                }
            }
            List<Map<String, Object>> page = positions(saved, r.integer("minlist"), r.integer("maxlist"));
            if (page.isEmpty()) {
                return fail(saved.isEmpty() ? "No saved agents found." : "No more saved agents.");
            }
            return ok(replies(b, page, r.get("user_id")), String.valueOf(saved.size()));
        });
        b.on("addFavouriteAgent", r -> {
            if (professional(user(b, r.get("listing_id"))) == null) {
                return fail(NO_AGENT);
            }
            if (favourite(b, r.get("user_id"), r.get("listing_id")) == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", r.get("user_id"));
                row.put("agent_id", r.get("listing_id"));
                b.table(FAVOURITES).add(row);
            }
            return ok("saved");
        });
        b.on("removeFavouriteAgent", r -> {
            b.table(FAVOURITES).removeIf(row -> eq("user_id", r.get("user_id")).test(row)
                    && eq("agent_id", r.get("listing_id")).test(row));
            return ok("removed");
        });
        b.on("getCompanyTeam", r -> {
            Map<String, Object> company = user(b, r.get("company_id"));
            if (company == null) {
                return fail(NO_COMPANY);
            }
            return ok(agentReply(b, company, r.get("user_id")), replies(b, members(b, r.get("company_id")), r.get("user_id")));
        });
        b.on("getCompanyProperties", r -> {
            if (user(b, r.get("company_id")) == null) {
                return fail(NO_COMPANY);
            }
            List<Map<String, Object>> listings = new ArrayList<>();
            for (Map<String, Object> member : members(b, r.get("company_id"))) {
                listings.addAll(ownListings(b, member.get("user_id")));
            }
            return ok(listings);
        });
        b.on("getCompanyProjects", r -> {
            if (user(b, r.get("company_id")) == null) {
                return fail(NO_COMPANY);
            }
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> member : members(b, r.get("company_id"))) {
                projects.addAll(ownProjects(b, member.get("user_id")));
            }
            return ok(projects);
        });
        b.on("removeMemberFromAgency", r -> {
            Map<String, Object> member = b.first(Accounts.USERS, row -> eq("user_id", r.get("user_id")).test(row)
                    && eq("parent_company_id", r.get("company_id")).test(row));
            if (member == null) {
                return fail("This member is not in the agency.");
            }
            Map<String, Object> company = user(b, r.get("company_id"));
            member.put("parent_company_id", "");
            Notices.notice(b, r.get("user_id"), "account", "You are removed from the team of "
                    + (company == null ? "the agency" : text(company.get("company"))) + ".", "");
            return ok("Member removed from the agency.");
        });
        b.on("memberPropertiesAndProjects", r -> memberRecords(b, r.get("user_id")));
    }

    /**
     * data: the member's listings or "no property data", data1 their count; data2: his projects or
     * "no project data" (where the app's factory looks for that marker), data3 their count. The app
     * joins them as data, data1, data3, data2: the projects' count third and the projects fourth.
     */
    private static Backend.Reply memberRecords(Backend b, String userId) {
        if (user(b, userId) == null) {
            return fail(NO_AGENT);
        }
        List<Map<String, Object>> listings = ownListings(b, userId);
        List<Map<String, Object>> projects = ownProjects(b, userId);
        return ok(listings.isEmpty() ? "no property data" : listings, String.valueOf(listings.size()),
                projects.isEmpty() ? "no project data" : projects, String.valueOf(projects.size()));
    }

    private static Backend.Reply home(Backend b, Backend.Request r, String role, String none) {
        List<Map<String, Object>> found = professionals(b, role, r.get("city"));
        if (found.isEmpty()) {
            return fail(none);
        }
        return ok(replies(b, positions(found, 1, HOME_AGENTS), r.get("user_id")), String.valueOf(found.size()));
    }

    /** data: a page of agents (minlist on, maxlist of them; 0: all); data1: how many there are. */
    private static Backend.Reply agentsPage(Backend b, List<Map<String, Object>> found, String userId, int from, int size) {
        int start = Math.max(from, 0);
        int end = size <= 0 ? found.size() : Math.min(found.size(), start + size);
        if (start >= end) {
            return fail(NO_DATA);
        }
        return ok(replies(b, found.subList(start, end), userId), String.valueOf(found.size()));
    }

    /**
     * The agents and developers of that user type (all, agent, agency: an agent's company account,
     * developer) who live or deal in the city ("all": anywhere), premier first, then premium,
     * featured and standard.
     */
    private static List<Map<String, Object>> professionals(Backend b, String userType, String city) {
        String type = userType.trim().toLowerCase(Locale.US);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> user : b.table(Accounts.USERS)) {
            if (professional(user) == null) {
                continue;
            }
            boolean agent = like(user.get("Role"), "agent");
            boolean ofType = isAll(type) || (type.equals("agent") && agent)
                    || (type.equals("agency") && agent && like(user.get("account_type"), "company"))
                    || (type.equals("developer") && !agent);
            if (ofType && (isAll(city) || like(user.get("city"), city) || inList(city, user.get("agents_deal_cities")))) {
                found.add(user);
            }
        }
        found.sort(Comparator.comparing(Agents::rank));
        return found;
    }

    /** The user if he is an agent or a developer. */
    private static Map<String, Object> professional(Map<String, Object> user) {
        return user != null && (like(user.get("Role"), "agent") || like(user.get("Role"), "developer")) ? user : null;
    }

    /**
     * The type of the company the user is (or works for): the one stored for it, else Agency for an
     * agent's company and Developer for a developer's; "" for one who works on his own.
     */
    private static String companyType(Backend b, Map<String, Object> user) {
        Map<String, Object> company = like(user.get("account_type"), "company") ? user
                : text(user.get("parent_company_id")).isEmpty() ? null : user(b, text(user.get("parent_company_id")));
        if (company == null) {
            return "";
        }
        String stored = text(company.get("agency_type"));
        if (!stored.isEmpty()) {
            return stored;
        }
        return like(company.get("Role"), "developer") ? "Developer" : "Agency";
    }

    /** A user as an OtherAgent for the asking user: his counts, and saved_agent 1 if he saved him. */
    static Map<String, Object> agentReply(Backend b, Map<String, Object> user, String askingUserId) {
        Map<String, Object> reply = Listings.holderReply(b, user);
        reply.put("saved_agent", favourite(b, askingUserId, text(user.get("user_id"))) == null ? 0 : 1);
        return reply;
    }

    private static List<Map<String, Object>> replies(Backend b, List<Map<String, Object>> users, String askingUserId) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> user : users) {
            replies.add(agentReply(b, user, askingUserId));
        }
        return replies;
    }

    /** The members of a company: the users whose parent_company_id is its user_id. */
    private static List<Map<String, Object>> members(Backend b, String companyId) {
        return b.all(Accounts.USERS, eq("parent_company_id", companyId));
    }

    /** A user's listings but the deleted ones, the latest first, as the app's AgentOwnListingModel. */
    private static List<Map<String, Object>> ownListings(Backend b, Object userId) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> row : b.all(Listings.LISTINGS, eq("user_id", userId))) {
            if (!like(row.get("status"), "deleted")) {
                own.add(0, new LinkedHashMap<>(row));
            }
        }
        return own;
    }

    /**
     * A developer's projects as the app's ProjectModel, with their holder ("user"); nothing in the
     * app saves a project, so saved_project is 0 unless the row says otherwise.
     */
    private static List<Map<String, Object>> ownProjects(Backend b, Object userId) {
        List<Map<String, Object>> own = new ArrayList<>();
        Map<String, Object> holder = user(b, text(userId));
        for (Map<String, Object> row : b.all(Listings.PROJECTS, eq("proj_user_id", userId))) {
            if (!like(row.get("proj_status"), "deleted")) {
                Map<String, Object> reply = new LinkedHashMap<>(row);
                reply.put("user", holder == null ? null : Listings.brief(holder));
                reply.putIfAbsent("saved_project", 0);
                own.add(0, reply);
            }
        }
        return own;
    }

    /**
     * The rows at positions minlist to maxlist, counted from 1 (0 is read as 1): the agent's
     * screens ask for 1..21 then 22..28, and the saved agents 0..5, then 6..12.
     */
    private static List<Map<String, Object>> positions(List<Map<String, Object>> rows, int first, int last) {
        int start = Math.max(first, 1) - 1;
        int end = last <= 0 ? rows.size() : Math.min(rows.size(), last);
        return start >= end ? new ArrayList<>() : new ArrayList<>(rows.subList(start, end));
    }

    /** The seed's cities, then any other city an agent or developer lives or deals in. */
    @SuppressWarnings("unchecked")
    private static List<String> cities(Backend b) {
        List<String> cities = new ArrayList<>(((Map<String, Object>) b.seed.get("cities")).keySet());
        for (Map<String, Object> user : b.table(Accounts.USERS)) {
            if (professional(user) == null) {
                continue;
            }
            List<String> named = new ArrayList<>();
            named.add(text(user.get("city")));
            for (String city : text(user.get("agents_deal_cities")).split(",")) {
                named.add(city.trim());
            }
            for (String city : named) {
                if (!city.isEmpty() && cities.stream().noneMatch(city::equalsIgnoreCase)) {
                    cities.add(city);
                }
            }
        }
        return cities;
    }

    private static int rank(Map<String, Object> user) {
        switch (text(user.get("user_rank_type")).toLowerCase(Locale.US)) {
            case "premier":
                return 0;
            case "premium":
                return 1;
            case "feature":
                return 2;
            default:
                return 3;
        }
    }

    private static Map<String, Object> favourite(Backend b, String userId, String agentId) {
        return b.first(FAVOURITES, row -> eq("user_id", userId).test(row) && eq("agent_id", agentId).test(row));
    }

    private static Map<String, Object> user(Backend b, String userId) {
        return b.first(Accounts.USERS, eq("user_id", userId));
    }

    private static boolean isAll(String filter) {
        return filter == null || filter.trim().isEmpty() || filter.trim().equalsIgnoreCase("all");
    }

    private static boolean matches(String filter, Object value) {
        return isAll(filter) || like(value, filter);
    }

    /** A filter ("all" for any) against one of the comma-separated names of a list. */
    private static boolean inList(String filter, Object list) {
        if (isAll(filter)) {
            return true;
        }
        for (String name : text(list).split(",")) {
            if (like(name, filter)) {
                return true;
            }
        }
        return false;
    }

    private static boolean like(Object value, Object other) {
        return text(value).equalsIgnoreCase(text(other));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    private static Map<String, Object> entry(String key, Object value) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put(key, value);
        return entry;
    }
}
