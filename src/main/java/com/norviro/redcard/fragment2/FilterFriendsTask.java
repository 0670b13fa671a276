/*
 * Rebuilds the friend page's shown list from every friend whose name contains the current search
 * text, then refreshes the adapter.
 */
package com.norviro.redcard.fragment2;

class FilterFriendsTask implements Runnable {
	final FriendSearchPage owner;
	
	FilterFriendsTask(FriendSearchPage o){
		owner = o;
	}
	
		@Override
		public void run() {
			String text = owner.searchInput.getText().toString();
			
			owner.shownFriends.clear();
			
			int len = owner.allFriends.size();
			for(int i = 0; i < len; i++){
				// Case-sensitive substring test, so empty text matches every friend.
				if(owner.allFriends.get(i).getFriendName().contains(text) ){
					owner.shownFriends.add(owner.allFriends.get(i));
				}
			}
			
			owner.friendAdapter.notifyDataSetChanged();
		}
}
