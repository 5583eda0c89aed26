/*
 * Reply whose success flag wraps an inner object with its own flag, message and CodeSort list.
 */
package com.tr.ui.people.model;

import java.util.List;

public class PeopleCodeList {

   public boolean success;

   public ChildPeopleCodeList list;

   public class ChildPeopleCodeList {
      public boolean flag;
      public String msg;
      public List<CodeSort> list;
   }
}
