package com.tr.ui.communities;

/**
 * Picks how CommumitiesRelevanceAdapter lays out and fills each row, one constant per module.
 */
public enum ModulesType{
    KnowledgeModules, //知识
    OrgAndCustomModules, //机构 客户
    PeopleModules, //人 朋友
    DemandModules, //融资，投资
}
