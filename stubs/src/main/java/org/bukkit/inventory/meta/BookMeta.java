// Stand-in for the game server (org.bukkit API).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;

public class BookMeta extends ItemMeta {
	private String title;
	private List<String> pages = new ArrayList<>();

	public String getTitle() { return title; }

	/**
	 * Takes any length and returns nothing, unlike Bukkit, whose setTitle returns false for an
	 * overlong title.
	 */
	public void setTitle(String title) { this.title = title; }

	public List<String> getPages() { return new ArrayList<>(pages); }

	public void setPages(String... pages) { this.pages = new ArrayList<>(Arrays.asList(pages)); }

	public void addPage(String... pages) { this.pages.addAll(Arrays.asList(pages)); }

	@Override
	public boolean equals(Object o) { return super.equals(o) && Objects.equals(title, ((BookMeta) o).title) && pages.equals(((BookMeta) o).pages); }

	@Override
	public BookMeta clone() {
		BookMeta m = (BookMeta) super.clone();
		m.pages = new ArrayList<>(pages);
		return m;
	}

	@Override
	public String toString() { return super.toString() + " title \"" + ChatColor.stripColor(title) + "\" " + pages; }
}
