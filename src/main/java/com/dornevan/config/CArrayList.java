/*
 * A list whose stored elements may be ExprObject expressions: get hands the expression's content
 * and envName to the JTInterp and returns the evaluated result, so what a read yields depends on
 * the named environment at that moment.
 */
package com.dornevan.config;

import com.dornevan.interp.JTInterp;

import java.util.ArrayList;
import java.util.HashMap;

public class CArrayList extends ArrayList {
    private HashMap env;
    private JTInterp interp;
    private String envName;

    private CArrayList(){
    }

    public CArrayList(JTInterp i,String n){
        interp=i;
        envName=n;
    }

    public Object get(int index){
        Object ret=super.get(index);
        if(ret instanceof ExprObject){
            ret=interp.eval(envName,((ExprObject) ret).get());
        }
        if(ret instanceof String && ret==null){
            return "";
        }
        return ret;
    }

    public void setInterp(JTInterp in){
        interp=in;
    }
    public void setEnvName(String n){
        envName=n;
    }
    /**
     * Calls clearEnv for envName first, so with a null sub nothing new is set under that name.
     */
    public void setEnv(HashMap sub){
        interp.clearEnv(envName);
        if(sub!=null){
            interp.set(envName,sub);
        }
    }
    public JTInterp getInterp(){
        return interp;
    }
    public String getEnvName(){
        return envName;
    }

}
