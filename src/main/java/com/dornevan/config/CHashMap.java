/*
 * Keyed counterpart of CArrayList built on OrderedMap: get passes any stored ExprObject's content
 * to interp.eval under envName and returns that result instead of the stored object.
 */
package com.dornevan.config;

import com.dornevan.interp.JTInterp;
import com.dornevan.util.OrderedMap;

import java.util.HashMap;

public class CHashMap extends OrderedMap{
    private JTInterp interp;
    private String envName;

    private CHashMap(){
    }

    public CHashMap(JTInterp i,String n){
        interp=i;
        envName=n;
    }

    public Object get(Object key){
        Object ret=super.get(key);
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
     * Clears the named environment before setting sub; with null, only the clearing happens.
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
