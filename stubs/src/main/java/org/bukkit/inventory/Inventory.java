// Stand-in for the game server (org.bukkit API).
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;

	public Inventory(int size, String title) {
		this.title = title;
		contents = new ItemStack[size];
	}

	public String getTitle() { return title; }

	public int getSize() { return contents.length; }

	public ItemStack getItem(int slot) { return contents[slot]; }

	public void setItem(int slot, ItemStack item) { contents[slot] = item == null ? null : item.clone(); }

	public ItemStack[] getContents() { return contents.clone(); }

	public int firstEmpty() {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** Fills similar stacks up to their size, then empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			int amount = items[n].getAmount();
			for (int i = 0; i < contents.length && amount > 0; i++) {
				if (items[n].isSimilar(contents[i])) {
					int moved = Math.min(amount, contents[i].getMaxStackSize() - contents[i].getAmount());
					contents[i].setAmount(contents[i].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int i = firstEmpty(); i >= 0 && amount > 0; i = firstEmpty()) {
				contents[i] = items[n].clone();
				contents[i].setAmount(Math.min(amount, items[n].getMaxStackSize()));
				amount -= contents[i].getAmount();
			}
			if (amount > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		for (ItemStack is : contents) {
			amount -= item.isSimilar(is) ? is.getAmount() : 0;
		}
		return amount <= 0;
	}

	/** Takes the amounts of similar items, emptying the slots that run out. */
	public void removeItem(ItemStack... items) {
		// Returns nothing, unlike Bukkit, whose removeItem returns a map of the amounts it could
		// not remove.
		for (ItemStack item : items) {
			int amount = item.getAmount();
			for (int i = 0; i < contents.length && amount > 0; i++) {
				if (item.isSimilar(contents[i])) {
					int taken = Math.min(amount, contents[i].getAmount());
					contents[i].setAmount(contents[i].getAmount() - taken);
					contents[i] = contents[i].getAmount() == 0 ? null : contents[i];
					amount -= taken;
				}
			}
		}
	}

	/** The filled slots, one a line. */
	public String describe() {
		// Bukkit's Inventory has no describe method.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				sb.append(System.lineSeparator()).append("  ").append(i).append(": ").append(contents[i]);
			}
		}
		return sb.toString();
	}
}
